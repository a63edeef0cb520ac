/*
 * Opens the database through AppDatabase.getDatabase with the application Context and exposes its
 * two DAOs; all three are @Singleton, so one database and one of each DAO serve the component.
 */
package cl.linq.registro.di.modules

import android.content.Context
import cl.linq.registro.db.AppDatabase
import cl.linq.registro.db.dao.MarcacionDao
import cl.linq.registro.db.dao.SucursalDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RoomModule {

    @Provides
    @Singleton
    fun providesAppDatabase(context: Context): AppDatabase {
        return AppDatabase.getDatabase(context)
    }

    @Provides
    @Singleton
    fun providesSucursalDao(appDatabase: AppDatabase): SucursalDao {
        return appDatabase.sucursalDao()
    }

    @Provides
    @Singleton
    fun providesMarcacionDao(appDatabase: AppDatabase): MarcacionDao {
        return appDatabase.marcacionDao()
    }
}
