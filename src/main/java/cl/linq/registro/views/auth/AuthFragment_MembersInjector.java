/*
 * Sets the controller field of an AuthFragment from a single stored Provider, following Dagger's
 * MembersInjector contract. injectMembers fetches one value per call and passes it to the static
 * injectController setter.
 */
package cl.linq.registro.views.auth;

import cl.linq.registro.db.controllers.MarcacionRoomController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthFragment_MembersInjector implements MembersInjector<AuthFragment> {
  private final Provider<MarcacionRoomController> controllerProvider;

  public AuthFragment_MembersInjector(Provider<MarcacionRoomController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<AuthFragment> create(
      Provider<MarcacionRoomController> controllerProvider) {
    return new AuthFragment_MembersInjector(controllerProvider);
  }

  @Override
  public void injectMembers(AuthFragment instance) {
    injectController(instance, controllerProvider.get());
  }

  public static void injectController(AuthFragment instance,
      MarcacionRoomController controller) {
    // A plain field write, so the field must be reachable from this package.
    instance.controller = controller;
  }
}
