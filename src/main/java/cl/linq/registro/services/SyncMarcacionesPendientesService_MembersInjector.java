/*
 * Fills the four dependency fields of a SyncMarcacionesPendientesService through Dagger's
 * MembersInjector contract. The constructor or create stores one Provider per field. injectMembers
 * then asks each provider for a value and hands it to a static setter that writes the field
 * directly, so those fields must be visible from this package. The static setters can also be
 * called on their own to set a single field.
 */
package cl.linq.registro.services;

import cl.linq.registro.data.DataManager;
import cl.linq.registro.data.local.SharedHelper;
import cl.linq.registro.db.controllers.MarcacionRoomController;
import cl.linq.registro.miscs.ConnectionDetector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncMarcacionesPendientesService_MembersInjector implements MembersInjector<SyncMarcacionesPendientesService> {
  private final Provider<ConnectionDetector> mConnectionDetectorProvider;

  private final Provider<MarcacionRoomController> marcacionRoomControllerProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<SharedHelper> mSharedHelperProvider;

  public SyncMarcacionesPendientesService_MembersInjector(
      Provider<ConnectionDetector> mConnectionDetectorProvider,
      Provider<MarcacionRoomController> marcacionRoomControllerProvider,
      Provider<DataManager> mDataManagerProvider, Provider<SharedHelper> mSharedHelperProvider) {
    this.mConnectionDetectorProvider = mConnectionDetectorProvider;
    this.marcacionRoomControllerProvider = marcacionRoomControllerProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mSharedHelperProvider = mSharedHelperProvider;
  }

  /**
   * Does the same as the constructor and returns the result typed as the interface.
   */
  public static MembersInjector<SyncMarcacionesPendientesService> create(
      Provider<ConnectionDetector> mConnectionDetectorProvider,
      Provider<MarcacionRoomController> marcacionRoomControllerProvider,
      Provider<DataManager> mDataManagerProvider, Provider<SharedHelper> mSharedHelperProvider) {
    return new SyncMarcacionesPendientesService_MembersInjector(mConnectionDetectorProvider, marcacionRoomControllerProvider, mDataManagerProvider, mSharedHelperProvider);
  }

  /**
   * Each provider is queried once per call, in a fixed order: connection detector, Room
   * controller, data manager, then shared helper. Whether a fresh or a shared object comes back
   * depends on how that provider is bound.
   */
  @Override
  public void injectMembers(SyncMarcacionesPendientesService instance) {
    injectMConnectionDetector(instance, mConnectionDetectorProvider.get());
    injectMarcacionRoomController(instance, marcacionRoomControllerProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
    injectMSharedHelper(instance, mSharedHelperProvider.get());
  }

  public static void injectMConnectionDetector(SyncMarcacionesPendientesService instance,
      ConnectionDetector mConnectionDetector) {
    // Writes the field directly with no null check, so a null from a provider or a caller is
    // stored as it is.
    instance.mConnectionDetector = mConnectionDetector;
  }

  public static void injectMarcacionRoomController(SyncMarcacionesPendientesService instance,
      MarcacionRoomController marcacionRoomController) {
    instance.marcacionRoomController = marcacionRoomController;
  }

  public static void injectMDataManager(SyncMarcacionesPendientesService instance,
      DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectMSharedHelper(SyncMarcacionesPendientesService instance,
      SharedHelper mSharedHelper) {
    instance.mSharedHelper = mSharedHelper;
  }
}
