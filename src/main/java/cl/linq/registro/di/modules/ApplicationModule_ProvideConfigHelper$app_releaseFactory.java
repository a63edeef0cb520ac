/*
 * Supplies a SharedHelper. On every get() it resolves a Context from the held provider and passes
 * it to ApplicationModule's config-helper method, which must not return null.
 */
package cl.linq.registro.di.modules;

import android.content.Context;

import cl.linq.registro.data.local.SharedHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideConfigHelper$app_releaseFactory implements Factory<SharedHelper> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideConfigHelper$app_releaseFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedHelper get() {
    // The context is fetched at get time rather than at construction, so this factory can be wired
    // before any Context has been produced.
    return provideConfigHelper$app_release(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideConfigHelper$app_releaseFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideConfigHelper$app_releaseFactory(module, contextProvider);
  }

  /**
   * The static form lets a caller that already holds a Context skip the Provider; a null return
   * throws NullPointerException.
   */
  public static SharedHelper provideConfigHelper$app_release(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigHelper$app_release(context));
  }
}
