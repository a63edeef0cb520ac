/*
 * Exposes ServiceModule's SyncMarcacionesPendientesService method as a Provider. get() goes
 * through the static helper, which calls the module with no inputs and rejects a null service.
 */
package cl.linq.registro.di.modules;

import cl.linq.registro.services.SyncMarcacionesPendientesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideMyServiceFactory implements Factory<SyncMarcacionesPendientesService> {
  private final ServiceModule module;

  public ServiceModule_ProvideMyServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SyncMarcacionesPendientesService get() {
    // No caching here: each get asks the module again.
    return provideMyService(module);
  }

  public static ServiceModule_ProvideMyServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideMyServiceFactory(module);
  }

  /**
   * A null service from the module throws NullPointerException.
   */
  public static SyncMarcacionesPendientesService provideMyService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMyService());
  }
}
