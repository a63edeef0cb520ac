/*
 * Obtains the SucursalDao from RoomModule, given an AppDatabase taken from its provider. The
 * static helper calls the module and rejects a null result.
 */
package cl.linq.registro.di.modules;

import cl.linq.registro.db.AppDatabase;
import cl.linq.registro.db.dao.SucursalDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesSucursalDaoFactory implements Factory<SucursalDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public RoomModule_ProvidesSucursalDaoFactory(RoomModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SucursalDao get() {
    // The database is resolved on each call, so a cached database provider yields DAOs drawn from
    // the same database.
    return providesSucursalDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvidesSucursalDaoFactory create(RoomModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvidesSucursalDaoFactory(module, appDatabaseProvider);
  }

  /**
   * A null DAO from the module throws NullPointerException.
   */
  public static SucursalDao providesSucursalDao(RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.providesSucursalDao(appDatabase));
  }
}
