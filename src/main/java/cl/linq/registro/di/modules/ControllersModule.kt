/*
 * Wraps the DAOs from RoomModule in controllers; the controllers are unscoped, so each injection
 * creates a new controller around the same singleton DAO.
 */
package cl.linq.registro.di.modules

import cl.linq.registro.db.controllers.MarcacionRoomController
import cl.linq.registro.db.controllers.SucursalRoomController
import cl.linq.registro.db.dao.MarcacionDao
import cl.linq.registro.db.dao.SucursalDao
import dagger.Module
import dagger.Provides

@Module
class ControllersModule(){

    @Provides
    fun sucursalRoomController(sucursalDao: SucursalDao): SucursalRoomController {
        return SucursalRoomController(sucursalDao)
    }

    @Provides
    fun marcacionRoomController(marcacionDao: MarcacionDao): MarcacionRoomController {
        return MarcacionRoomController(marcacionDao)
    }
}
