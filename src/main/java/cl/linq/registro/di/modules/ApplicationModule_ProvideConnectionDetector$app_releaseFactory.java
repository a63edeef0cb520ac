/*
 * Produces a ConnectionDetector from ApplicationModule. get() first resolves a Context from its
 * provider, then passes it to the static helper, which calls the module and rejects a null result.
 */
package cl.linq.registro.di.modules;

import android.content.Context;

import cl.linq.registro.miscs.ConnectionDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideConnectionDetector$app_releaseFactory implements Factory<ConnectionDetector> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideConnectionDetector$app_releaseFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionDetector get() {
    // Every get resolves the context again, and this factory adds no caching of its own, so each
    // call reaches the module.
    return provideConnectionDetector$app_release(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideConnectionDetector$app_releaseFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideConnectionDetector$app_releaseFactory(module, contextProvider);
  }

  /**
   * The component calls this static method directly at each injection, passing the cached Context,
   * so it never builds an instance of this factory for the detector.
   */
  public static ConnectionDetector provideConnectionDetector$app_release(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionDetector$app_release(context));
  }
}
