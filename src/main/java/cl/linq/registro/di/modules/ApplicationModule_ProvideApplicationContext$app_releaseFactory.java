/*
 * Turns ApplicationModule's context method into a Provider: get() delegates to the static helper,
 * which calls the module and rejects a null result.
 */
package cl.linq.registro.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationContext$app_releaseFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationContext$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext$app_release(module);
  }

  public static ApplicationModule_ProvideApplicationContext$app_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationContext$app_releaseFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null. The component wraps this factory in
   * DoubleCheck, so the module is asked only until a value is cached.
   */
  public static Context provideApplicationContext$app_release(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext$app_release());
  }
}
