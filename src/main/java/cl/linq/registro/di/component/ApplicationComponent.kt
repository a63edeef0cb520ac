/*
 * Dagger singleton component that joins the five modules into one object graph and fills the
 * injected fields of the four Android classes listed below.
 */
package cl.linq.registro.di.component

import cl.linq.registro.di.modules.ApplicationModule
import cl.linq.registro.di.modules.ControllersModule
import cl.linq.registro.di.modules.PresentersModule
import cl.linq.registro.di.modules.RoomModule
import cl.linq.registro.di.modules.ServiceModule
import cl.linq.registro.services.SyncMarcacionesPendientesService
import cl.linq.registro.views.auth.AuthFragment
import cl.linq.registro.views.main.MainActivityV2
import cl.linq.registro.views.timeClock.TimeClockFragment
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            ApplicationModule::class,
            ServiceModule::class,
            RoomModule::class,
            PresentersModule::class,
            ControllersModule::class
        ]
)
interface ApplicationComponent {
    /**
     * Android creates these objects itself, so each one passes itself here to receive its injected
     * fields.
     */
    fun inject(authFragment: AuthFragment)
    fun inject(syncMarcacionesPendientesService: SyncMarcacionesPendientesService)
    fun inject(timeClockFragment: TimeClockFragment)
    fun inject(mainActivityV2: MainActivityV2)
}
