/*
 * Creates a MarcacionRoomController by passing a MarcacionDao, taken from the given provider, to
 * ControllersModule. get() and the static helper share the same path, and the helper rejects a
 * null result.
 */
package cl.linq.registro.di.modules;

import cl.linq.registro.db.controllers.MarcacionRoomController;
import cl.linq.registro.db.dao.MarcacionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllersModule_MarcacionRoomControllerFactory implements Factory<MarcacionRoomController> {
  private final ControllersModule module;

  private final Provider<MarcacionDao> marcacionDaoProvider;

  public ControllersModule_MarcacionRoomControllerFactory(ControllersModule module,
      Provider<MarcacionDao> marcacionDaoProvider) {
    this.module = module;
    this.marcacionDaoProvider = marcacionDaoProvider;
  }

  @Override
  public MarcacionRoomController get() {
    // The DAO is resolved at each get. With a cached DAO provider, every controller produced here
    // wraps the same DAO.
    return marcacionRoomController(module, marcacionDaoProvider.get());
  }

  public static ControllersModule_MarcacionRoomControllerFactory create(ControllersModule module,
      Provider<MarcacionDao> marcacionDaoProvider) {
    return new ControllersModule_MarcacionRoomControllerFactory(module, marcacionDaoProvider);
  }

  /**
   * The component calls this directly with the DAO from its cached provider. A null controller
   * from the module throws NullPointerException.
   */
  public static MarcacionRoomController marcacionRoomController(ControllersModule instance,
      MarcacionDao marcacionDao) {
    return Preconditions.checkNotNullFromProvides(instance.marcacionRoomController(marcacionDao));
  }
}
