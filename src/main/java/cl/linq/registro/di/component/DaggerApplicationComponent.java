/*
 * Builds the app's object graph. A builder collects module instances, and the component
 * implementation wires cached providers from them and fills fields on the service, fragment and
 * activity passed to its inject methods. The application context, the AppDatabase, the
 * MarcacionDao and the SharedHelper are each created at most once per component, in the chain
 * context, then database, then DAO. The room controller, connection detector and data manager are
 * requested from their module again at every injection. An ApplicationModule must be supplied
 * before build; the room and controllers modules fall back to no-argument instances.
 */
package cl.linq.registro.di.component;

import android.content.Context;

import cl.linq.registro.data.DataManager;
import cl.linq.registro.data.local.SharedHelper;
import cl.linq.registro.db.AppDatabase;
import cl.linq.registro.db.controllers.MarcacionRoomController;
import cl.linq.registro.db.dao.MarcacionDao;
import cl.linq.registro.di.modules.ApplicationModule;
import cl.linq.registro.di.modules.ApplicationModule_ProvideApplicationContext$app_releaseFactory;
import cl.linq.registro.di.modules.ApplicationModule_ProvideConfigHelper$app_releaseFactory;
import cl.linq.registro.di.modules.ApplicationModule_ProvideConnectionDetector$app_releaseFactory;
import cl.linq.registro.di.modules.ApplicationModule_ProvideDataManager$app_releaseFactory;
import cl.linq.registro.di.modules.ControllersModule;
import cl.linq.registro.di.modules.ControllersModule_MarcacionRoomControllerFactory;
import cl.linq.registro.di.modules.PresentersModule;
import cl.linq.registro.di.modules.RoomModule;
import cl.linq.registro.di.modules.RoomModule_ProvidesAppDatabaseFactory;
import cl.linq.registro.di.modules.RoomModule_ProvidesMarcacionDaoFactory;
import cl.linq.registro.di.modules.ServiceModule;
import cl.linq.registro.miscs.ConnectionDetector;
import cl.linq.registro.services.SyncMarcacionesPendientesService;
import cl.linq.registro.services.SyncMarcacionesPendientesService_MembersInjector;
import cl.linq.registro.views.auth.AuthFragment;
import cl.linq.registro.views.auth.AuthFragment_MembersInjector;
import cl.linq.registro.views.main.MainActivityV2;
import cl.linq.registro.views.main.MainActivityV2_MembersInjector;
import cl.linq.registro.views.timeClock.TimeClockFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Reached only through builder(), since the constructor is private and the class has no other
 * static entry point.
 */
public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  /**
   * Each call returns a fresh Builder, so components built from separate builders share no cached
   * database, DAO or context.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds module instances until build. Each setter returns this for chaining, and calling the
   * same setter twice keeps only the later module.
   */
  public static final class Builder {
    private RoomModule roomModule;

    private ControllersModule controllersModule;

    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder presentersModule(PresentersModule presentersModule) {
      // Even though the module is discarded, a null argument still throws NullPointerException
      // here.
      Preconditions.checkNotNull(presentersModule);
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null argument throws NullPointerException, so this field stays null only if the setter
      // is never called, a case that build rejects.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder serviceModule(ServiceModule serviceModule) {
      Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder controllersModule(ControllersModule controllersModule) {
      this.controllersModule = Preconditions.checkNotNull(controllersModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws IllegalStateException when no ApplicationModule was set. The context, and every
      // provider that needs it, comes from this module, and there is no default for it.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // A missing module is replaced by a default one stored on the builder, so calling build
      // twice reuses the same default RoomModule and ControllersModule.
      if (roomModule == null) {
        this.roomModule = new RoomModule();
      }
      if (controllersModule == null) {
        this.controllersModule = new ControllersModule();
      }
      return new ApplicationComponentImpl(applicationModule, roomModule, controllersModule);
    }
  }

  /**
   * Its shared state is the four providers, assigned once in initialize and read by every inject
   * path. The stored module references serve the uncached per-injection lookups.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ControllersModule controllersModule;

    private final ApplicationComponentImpl applicationComponentImpl = this;

    private Provider<Context> provideApplicationContext$app_releaseProvider;

    private Provider<AppDatabase> providesAppDatabaseProvider;

    private Provider<MarcacionDao> providesMarcacionDaoProvider;

    private Provider<SharedHelper> provideConfigHelper$app_releaseProvider;

    private final ApplicationModule applicationModule;

    private ApplicationComponentImpl(ApplicationModule applicationModuleParam,
        RoomModule roomModuleParam, ControllersModule controllersModuleParam) {
      this.controllersModule = controllersModuleParam;
      this.applicationModule = applicationModuleParam;
      initialize(applicationModuleParam, roomModuleParam, controllersModuleParam);

    }

    /**
     * Not cached: each call asks ControllersModule again, passing the one memoized DAO, so every
     * injected target receives whatever that module returns for the same DAO.
     */
    private MarcacionRoomController marcacionRoomController() {
      return ControllersModule_MarcacionRoomControllerFactory.marcacionRoomController(controllersModule, providesMarcacionDaoProvider.get());
    }

    /**
     * Uncached as well. The context comes from the memoized provider, so repeated calls pass the
     * same Context object to the module.
     */
    private ConnectionDetector connectionDetector() {
      return ApplicationModule_ProvideConnectionDetector$app_releaseFactory.provideConnectionDetector$app_release(applicationModule, provideApplicationContext$app_releaseProvider.get());
    }

    /**
     * Same pattern as connectionDetector: a fresh module call on each use, fed the shared Context.
     */
    private DataManager dataManager() {
      return ApplicationModule_ProvideDataManager$app_releaseFactory.provideDataManager$app_release(applicationModule, provideApplicationContext$app_releaseProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule applicationModuleParam,
        final RoomModule roomModuleParam, final ControllersModule controllersModuleParam) {
      // Order matters. The context provider must be assigned first because the database and
      // SharedHelper factories capture it, and the DAO factory captures the database provider.
      // Reordering would hand null providers to create and fail at the first get. DoubleCheck
      // keeps the first value produced, so one database and one DAO exist per component.
      this.provideApplicationContext$app_releaseProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContext$app_releaseFactory.create(applicationModuleParam));
      this.providesAppDatabaseProvider = DoubleCheck.provider(RoomModule_ProvidesAppDatabaseFactory.create(roomModuleParam, provideApplicationContext$app_releaseProvider));
      this.providesMarcacionDaoProvider = DoubleCheck.provider(RoomModule_ProvidesMarcacionDaoFactory.create(roomModuleParam, providesAppDatabaseProvider));
      this.provideConfigHelper$app_releaseProvider = DoubleCheck.provider(ApplicationModule_ProvideConfigHelper$app_releaseFactory.create(applicationModuleParam, provideApplicationContext$app_releaseProvider));
    }

    @Override
    public void inject(SyncMarcacionesPendientesService service) {
      injectSyncMarcacionesPendientesService(service);
    }

    @Override
    public void inject(AuthFragment fragment) {
      injectAuthFragment(fragment);
    }

    @Override
    public void inject(TimeClockFragment fragment) {
    }

    @Override
    public void inject(MainActivityV2 activity) {
      injectMainActivityV2(activity);
    }

    /**
     * Only the controller is set on the activity, and each call produces a new controller through
     * marcacionRoomController().
     */
    private MainActivityV2 injectMainActivityV2(MainActivityV2 instance) {
      MainActivityV2_MembersInjector.injectMarcacionRoomController(instance, marcacionRoomController());
      return instance;
    }

    /**
     * Sets four members in this order. The SharedHelper is the cached instance, while the
     * detector, controller and data manager come from fresh module calls. A provides method
     * returning null throws NullPointerException here, leaving the later members unset.
     */
    private SyncMarcacionesPendientesService injectSyncMarcacionesPendientesService(
        SyncMarcacionesPendientesService instance) {
      SyncMarcacionesPendientesService_MembersInjector.injectMConnectionDetector(instance, connectionDetector());
      SyncMarcacionesPendientesService_MembersInjector.injectMarcacionRoomController(instance, marcacionRoomController());
      SyncMarcacionesPendientesService_MembersInjector.injectMDataManager(instance, dataManager());
      SyncMarcacionesPendientesService_MembersInjector.injectMSharedHelper(instance, provideConfigHelper$app_releaseProvider.get());
      return instance;
    }

    /**
     * The fragment gets only the controller, obtained the same uncached way as for the activity.
     */
    private AuthFragment injectAuthFragment(AuthFragment instance) {
      AuthFragment_MembersInjector.injectController(instance, marcacionRoomController());
      return instance;
    }
  }
}
