/*
 * Creates a SucursalRoomController by resolving a SucursalDao from its provider and handing it to
 * ControllersModule. The static helper performs the call and rejects a null result.
 */
package cl.linq.registro.di.modules;

import cl.linq.registro.db.controllers.SucursalRoomController;
import cl.linq.registro.db.dao.SucursalDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllersModule_SucursalRoomControllerFactory implements Factory<SucursalRoomController> {
  private final ControllersModule module;

  private final Provider<SucursalDao> sucursalDaoProvider;

  public ControllersModule_SucursalRoomControllerFactory(ControllersModule module,
      Provider<SucursalDao> sucursalDaoProvider) {
    this.module = module;
    this.sucursalDaoProvider = sucursalDaoProvider;
  }

  @Override
  public SucursalRoomController get() {
    // Resolves the DAO on each call, and this factory adds no caching, so each get reaches the
    // module again.
    return sucursalRoomController(module, sucursalDaoProvider.get());
  }

  public static ControllersModule_SucursalRoomControllerFactory create(ControllersModule module,
      Provider<SucursalDao> sucursalDaoProvider) {
    return new ControllersModule_SucursalRoomControllerFactory(module, sucursalDaoProvider);
  }

  /**
   * Usable without a factory instance when a DAO is already at hand. A null module result throws
   * NullPointerException.
   */
  public static SucursalRoomController sucursalRoomController(ControllersModule instance,
      SucursalDao sucursalDao) {
    return Preconditions.checkNotNullFromProvides(instance.sucursalRoomController(sucursalDao));
  }
}
