/*
 * Returns the service instance passed in at construction, so injections receive that object rather
 * than a newly created one.
 */
package cl.linq.registro.di.modules

import cl.linq.registro.services.SyncMarcacionesPendientesService
import dagger.Module
import dagger.Provides

@Module
class ServiceModule(val service: SyncMarcacionesPendientesService) {

    @Provides
    fun provideMyService(): SyncMarcacionesPendientesService {
        return service
    }
}
