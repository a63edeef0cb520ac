/*
 * Supplies MainActivityV2 with its MarcacionRoomController field through Dagger's MembersInjector
 * contract. It holds one Provider, given to the constructor or to create.
 */
package cl.linq.registro.views.main;

import cl.linq.registro.db.controllers.MarcacionRoomController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityV2_MembersInjector implements MembersInjector<MainActivityV2> {
  private final Provider<MarcacionRoomController> marcacionRoomControllerProvider;

  public MainActivityV2_MembersInjector(
      Provider<MarcacionRoomController> marcacionRoomControllerProvider) {
    this.marcacionRoomControllerProvider = marcacionRoomControllerProvider;
  }

  public static MembersInjector<MainActivityV2> create(
      Provider<MarcacionRoomController> marcacionRoomControllerProvider) {
    return new MainActivityV2_MembersInjector(marcacionRoomControllerProvider);
  }

  @Override
  public void injectMembers(MainActivityV2 instance) {
    // The provider is called on every injection, so injecting the same activity twice replaces the
    // field with whatever the provider returns at that time.
    injectMarcacionRoomController(instance, marcacionRoomControllerProvider.get());
  }

  public static void injectMarcacionRoomController(MainActivityV2 instance,
      MarcacionRoomController marcacionRoomController) {
    // Writes the package-visible field directly, with no null check.
    instance.marcacionRoomController = marcacionRoomController;
  }
}
