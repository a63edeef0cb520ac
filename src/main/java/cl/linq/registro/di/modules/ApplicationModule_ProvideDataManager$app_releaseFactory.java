/*
 * Produces a DataManager by passing a Context from its provider to ApplicationModule. A null from
 * the module is turned into a NullPointerException by the static helper.
 */
package cl.linq.registro.di.modules;

import android.content.Context;

import cl.linq.registro.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDataManager$app_releaseFactory implements Factory<DataManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideDataManager$app_releaseFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataManager get() {
    // Uncached: each get resolves the context and calls the module again.
    return provideDataManager$app_release(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideDataManager$app_releaseFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDataManager$app_releaseFactory(module, contextProvider);
  }

  /**
   * The component calls this static method directly with its shared Context whenever it injects
   * the sync service.
   */
  public static DataManager provideDataManager$app_release(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataManager$app_release(context));
  }
}
