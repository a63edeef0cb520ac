/*
 * Creates the AppDatabase from a Context through RoomModule. get() resolves the context from its
 * provider and calls the static helper, which rejects a null database.
 */
package cl.linq.registro.di.modules;

import android.content.Context;

import cl.linq.registro.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesAppDatabaseFactory implements Factory<AppDatabase> {
  private final RoomModule module;

  private final Provider<Context> contextProvider;

  public RoomModule_ProvidesAppDatabaseFactory(RoomModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // In the component this factory sits inside DoubleCheck, so this runs only until the first
    // database is cached.
    return providesAppDatabase(module, contextProvider.get());
  }

  public static RoomModule_ProvidesAppDatabaseFactory create(RoomModule module,
      Provider<Context> contextProvider) {
    return new RoomModule_ProvidesAppDatabaseFactory(module, contextProvider);
  }

  /**
   * A null database from the module throws NullPointerException before anything can use it.
   */
  public static AppDatabase providesAppDatabase(RoomModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppDatabase(context));
  }
}
