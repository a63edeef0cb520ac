/*
 * Obtains the MarcacionDao from RoomModule, given an AppDatabase resolved from its provider. The
 * static helper performs the module call and rejects a null DAO.
 */
package cl.linq.registro.di.modules;

import cl.linq.registro.db.AppDatabase;
import cl.linq.registro.db.dao.MarcacionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesMarcacionDaoFactory implements Factory<MarcacionDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public RoomModule_ProvidesMarcacionDaoFactory(RoomModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public MarcacionDao get() {
    // Resolving the DAO first resolves the database, so the first DAO request also triggers
    // database creation when none exists yet.
    return providesMarcacionDao(module, appDatabaseProvider.get());
  }

  public static RoomModule_ProvidesMarcacionDaoFactory create(RoomModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvidesMarcacionDaoFactory(module, appDatabaseProvider);
  }

  /**
   * A null DAO throws NullPointerException.
   */
  public static MarcacionDao providesMarcacionDao(RoomModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.providesMarcacionDao(appDatabase));
  }
}
