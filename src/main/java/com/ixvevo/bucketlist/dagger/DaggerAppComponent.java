/*
 * Builds the app's object graph and hands its shared objects to the application, screens,
 * fragments, background workers and the messaging service. A caller gets a Builder from builder()
 * and must set the Application; build() then creates any module left unset and runs initialize(),
 * which wires providers in dependency order. Most providers are wrapped in DoubleCheck, so the
 * first get() creates the object and later calls return that same object. DAOs, use cases,
 * presenters and the billing helper are built fresh on each request, but from the cached objects.
 * The inject overloads fill a target's fields directly, while five activities and the messaging
 * service go through per-instance subcomponents found by class in the map that the dispatching
 * injectors use.
 */
package com.ixvevo.bucketlist.dagger;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.ixvevo.bucketlist.EvleniaApp;
import com.ixvevo.bucketlist.EvleniaApp_MembersInjector;
import com.ixvevo.bucketlist.EvleniaMessagingService;
import com.ixvevo.bucketlist.EvleniaMessagingService_MembersInjector;
import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseActivity;
import com.ixvevo.bucketlist.base.BaseActivityV2;
import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.base.BaseActivity_MembersInjector;
import com.ixvevo.bucketlist.base.BaseFullScreenActivity;
import com.ixvevo.bucketlist.base.BaseFullScreenActivity_MembersInjector;
import com.ixvevo.bucketlist.billing.BillingHelper;
import com.ixvevo.bucketlist.dagger.module.ActivityBindingModule_BucketTodoListActivity;
import com.ixvevo.bucketlist.dagger.module.ActivityBindingModule_LoginActivity;
import com.ixvevo.bucketlist.dagger.module.ActivityBindingModule_RecommendedPhotosViewerActivity;
import com.ixvevo.bucketlist.dagger.module.ActivityBindingModule_SearchActivity;
import com.ixvevo.bucketlist.dagger.module.ActivityBindingModule_SplashActivity;
import com.ixvevo.bucketlist.dagger.module.AndroidModule;
import com.ixvevo.bucketlist.dagger.module.AndroidModule_ProvidesApplicationContextFactory;
import com.ixvevo.bucketlist.dagger.module.AndroidModule_ProvidesSharedPreferencesFactory;
import com.ixvevo.bucketlist.dagger.module.AppModule;
import com.ixvevo.bucketlist.dagger.module.AppModule_ProvidesDriveApiServiceFactory;
import com.ixvevo.bucketlist.dagger.module.AppModule_ProvidesDriveSharedPrefsFactory;
import com.ixvevo.bucketlist.dagger.module.AppModule_ProvidesLoggerFactory;
import com.ixvevo.bucketlist.dagger.module.AppModule_ProvidesRemoteSharedPrefsFactory;
import com.ixvevo.bucketlist.dagger.module.AppModule_ProvidesSchedulersProviderFactory;
import com.ixvevo.bucketlist.dagger.module.AppModule_ProvidesSharedPrefsHelperFactory;
import com.ixvevo.bucketlist.dagger.module.AppModule_ProvidesWorkManagerFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseAnalyticsFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseAuthFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseAuthenticationFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseBucketsFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseCategoriesFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseCommentsFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseDatabaseFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseFirestoreFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseInspirationsFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebasePurchasesFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseRemoteConfigFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseStorageFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseStorageHelperFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirebaseUserProfileFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirestoreBucketsFactory;
import com.ixvevo.bucketlist.dagger.module.FirebaseModule_ProvidesFirestoreInspirationsFactory;
import com.ixvevo.bucketlist.dagger.module.InAppPurchaseModule;
import com.ixvevo.bucketlist.dagger.module.InAppPurchaseModule_ProvidesBillingHelperFactory;
import com.ixvevo.bucketlist.dagger.module.RetrofitModule;
import com.ixvevo.bucketlist.dagger.module.RetrofitModule_RetrofitFactory;
import com.ixvevo.bucketlist.dagger.module.RetrofitModule_UnsplashServiceFactory;
import com.ixvevo.bucketlist.dagger.module.RoomModule;
import com.ixvevo.bucketlist.dagger.module.RoomModule_BucketDaoFactory;
import com.ixvevo.bucketlist.dagger.module.RoomModule_EvleniaDatabaseFactory;
import com.ixvevo.bucketlist.dagger.module.RoomModule_CategoryDaoFactory;
import com.ixvevo.bucketlist.dagger.module.RoomModule_CommentDaoFactory;
import com.ixvevo.bucketlist.dagger.module.RoomModule_InspirationDaoFactory;
import com.ixvevo.bucketlist.dagger.module.RoomModule_RecommendPhotoDaoFactory;
import com.ixvevo.bucketlist.dagger.module.RoomModule_UserDaoFactory;
import com.ixvevo.bucketlist.dagger.module.ServiceBindingModule_EvleniaMessagingService;
import com.ixvevo.bucketlist.dagger.module.UseCaseModule;
import com.ixvevo.bucketlist.dagger.module.UseCaseModule_LogOutUseCaseFactory;
import com.ixvevo.bucketlist.dagger.module.UseCaseModule_ProvidesAddCommentUseCaseFactory;
import com.ixvevo.bucketlist.dagger.module.UseCaseModule_ProvidesAddInspirationUseCaseFactory;
import com.ixvevo.bucketlist.dagger.module.UseCaseModule_ProvidesGetPreviewFromBackupFileUseCaseFactory;
import com.ixvevo.bucketlist.dagger.module.UseCaseModule_ProvidesLoadHotInspirationsFactory;
import com.ixvevo.bucketlist.dagger.module.UseCaseModule_ProvidesLoadNewInspirationsFactory;
import com.ixvevo.bucketlist.dagger.module.UseCaseModule_ProvidesLoadRandomInspirationsFactory;
import com.ixvevo.bucketlist.dagger.module.UseCaseModule_ProvidesRestoreFromLocalUseCaseFactory;
import com.ixvevo.bucketlist.dagger.module.UseCaseModule_UpdateProfilePhotoUseCaseFactory;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseBuckets;
import com.ixvevo.bucketlist.database.firebase.FirebaseCategories;
import com.ixvevo.bucketlist.database.firebase.FirebaseComments;
import com.ixvevo.bucketlist.database.firebase.FirebaseInspirations;
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases;
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper;
import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile;
import com.ixvevo.bucketlist.database.firebase.FirestoreBuckets;
import com.ixvevo.bucketlist.database.firebase.FirestoreInspirations;
import com.ixvevo.bucketlist.database.room.EvleniaDatabase;
import com.ixvevo.bucketlist.database.room.dao.BucketDao;
import com.ixvevo.bucketlist.database.room.dao.CategoryDao;
import com.ixvevo.bucketlist.database.room.dao.CommentDao;
import com.ixvevo.bucketlist.database.room.dao.InspirationDao;
import com.ixvevo.bucketlist.database.room.dao.RecommendPhotoDao;
import com.ixvevo.bucketlist.database.room.dao.UserDao;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.DriveSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;
import com.ixvevo.bucketlist.logger.Logger;
import com.ixvevo.bucketlist.modules.backup.BackupFragment;
import com.ixvevo.bucketlist.modules.backup.BackupFragment_MembersInjector;
import com.ixvevo.bucketlist.modules.backup.RestoreActivity;
import com.ixvevo.bucketlist.modules.backup.RestoreActivity_MembersInjector;
import com.ixvevo.bucketlist.modules.bucket.add.AddBucketActivity;
import com.ixvevo.bucketlist.modules.bucket.add.AddBucketActivity_MembersInjector;
import com.ixvevo.bucketlist.modules.bucket.add.RecommendedPhotosViewerActivity;
import com.ixvevo.bucketlist.modules.bucket.add.RecommendedPhotosViewerActivity_MembersInjector;
import com.ixvevo.bucketlist.modules.bucket.details.BucketDetailsActivity;
import com.ixvevo.bucketlist.modules.bucket.details.BucketDetailsActivity_MembersInjector;
import com.ixvevo.bucketlist.modules.category.add.AddCategoryActivity;
import com.ixvevo.bucketlist.modules.category.add.AddCategoryActivity_MembersInjector;
import com.ixvevo.bucketlist.modules.category.details.CategoryDetailsActivity;
import com.ixvevo.bucketlist.modules.category.details.CategoryDetailsActivity_MembersInjector;
import com.ixvevo.bucketlist.modules.category.icons.CategoryIconsActivity;
import com.ixvevo.bucketlist.modules.category.icons.DefaultCategoryIconsFragment;
import com.ixvevo.bucketlist.modules.dashboard.buckets.AchievedBucketsFragment;
import com.ixvevo.bucketlist.modules.dashboard.buckets.AchievedBucketsFragment_MembersInjector;
import com.ixvevo.bucketlist.modules.dashboard.buckets.ActiveBucketsFragment;
import com.ixvevo.bucketlist.modules.dashboard.buckets.ActiveBucketsFragment_MembersInjector;
import com.ixvevo.bucketlist.modules.dashboard.categories.CategoriesFragment;
import com.ixvevo.bucketlist.modules.dashboard.categories.CategoriesFragment_MembersInjector;
import com.ixvevo.bucketlist.modules.inspiration.collection.InspirationsCollectionActivity;
import com.ixvevo.bucketlist.modules.inspiration.collection.InspirationsCollectionActivity_MembersInjector;
import com.ixvevo.bucketlist.modules.inspiration.details.InspirationDetailsV2Activity;
import com.ixvevo.bucketlist.modules.inspiration.details.InspirationDetailsV2Activity_MembersInjector;
import com.ixvevo.bucketlist.modules.lockscreen.PinLockFragment;
import com.ixvevo.bucketlist.modules.lockscreen.PinLockFragment_MembersInjector;
import com.ixvevo.bucketlist.modules.login.LoginActivity;
import com.ixvevo.bucketlist.modules.login.LoginActivityModule;
import com.ixvevo.bucketlist.modules.login.LoginActivityModule_Presenter$app_releaseFactory;
import com.ixvevo.bucketlist.modules.login.LoginActivity_MembersInjector;
import com.ixvevo.bucketlist.modules.login.LoginPresenter;
import com.ixvevo.bucketlist.modules.search.SearchActivity;
import com.ixvevo.bucketlist.modules.search.SearchActivity_MembersInjector;
import com.ixvevo.bucketlist.modules.settings.purchasehistory.PurchasesHistoryActivity;
import com.ixvevo.bucketlist.modules.settings.purchasehistory.PurchasesHistoryActivity_MembersInjector;
import com.ixvevo.bucketlist.modules.splash.CreateDefaultCategoriesUseCaseImpl;
import com.ixvevo.bucketlist.modules.splash.SplashActivity;
import com.ixvevo.bucketlist.modules.splash.SplashActivity_MembersInjector;
import com.ixvevo.bucketlist.modules.splash.SplashPresenterImpl;
import com.ixvevo.bucketlist.modules.todolist.BucketTodoListActivity;
import com.ixvevo.bucketlist.modules.todolist.BucketTodoListActivity_MembersInjector;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.BucketRepositoryImpl;
import com.ixvevo.bucketlist.repositories.BucketRepositoryImpl_Factory;
import com.ixvevo.bucketlist.repositories.CategoryRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepositoryImpl;
import com.ixvevo.bucketlist.repositories.CategoryRepositoryImpl_Factory;
import com.ixvevo.bucketlist.repositories.CommentRepository;
import com.ixvevo.bucketlist.repositories.CommentRepositoryImpl;
import com.ixvevo.bucketlist.repositories.CommentRepositoryImpl_Factory;
import com.ixvevo.bucketlist.repositories.InspirationRepository;
import com.ixvevo.bucketlist.repositories.InspirationRepositoryImpl;
import com.ixvevo.bucketlist.repositories.InspirationRepositoryImpl_Factory;
import com.ixvevo.bucketlist.repositories.RecommendPhotoRepository;
import com.ixvevo.bucketlist.repositories.RecommendPhotoRepositoryImpl;
import com.ixvevo.bucketlist.repositories.RecommendPhotoRepositoryImpl_Factory;
import com.ixvevo.bucketlist.repositories.UserRepository;
import com.ixvevo.bucketlist.repositories.UserRepositoryImpl;
import com.ixvevo.bucketlist.repositories.UserRepositoryImpl_Factory;
import com.ixvevo.bucketlist.services.DriveApiService;
import com.ixvevo.bucketlist.services.UnsplashService;
import com.ixvevo.bucketlist.usecases.CheckForceUpdateUseCaseImpl;
import com.ixvevo.bucketlist.usecases.LoadDashboardCoverPhotoUseCaseImpl;
import com.ixvevo.bucketlist.usecases.LogOutUseCase;
import com.ixvevo.bucketlist.usecases.SearchUseCaseImpl;
import com.ixvevo.bucketlist.usecases.bucket.MigrateFirestoreBucketsUseCaseImpl;
import com.ixvevo.bucketlist.usecases.category.LoadAllCategoriesUseCaseImpl;
import com.ixvevo.bucketlist.usecases.iap.UpdateAdsRemovedStateUseCaseImpl;
import com.ixvevo.bucketlist.usecases.inspiration.AddCommentUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.AddInspirationUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadHotInspirationsUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadNewInspirationsUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadRandomInspirationsUseCase;
import com.ixvevo.bucketlist.usecases.restore.BackUpToLocalUseCaseImpl;
import com.ixvevo.bucketlist.usecases.restore.GetPreviewFromBackupFileUseCase;
import com.ixvevo.bucketlist.usecases.restore.RestoreFromLocalUseCase;
import com.ixvevo.bucketlist.usecases.user.UpdateProfilePhotoUseCase;
import com.ixvevo.bucketlist.workers.CheckAdsRemoveStateWorker;
import com.ixvevo.bucketlist.workers.CheckAdsRemoveStateWorker_MembersInjector;
import com.ixvevo.bucketlist.workers.MigrateFirestoreBucketsWorker;
import com.ixvevo.bucketlist.workers.MigrateFirestoreBucketsWorker_MembersInjector;
import com.ixvevo.bucketlist.workers.SyncDataGoogleDriveWorker;
import com.ixvevo.bucketlist.workers.SyncDataGoogleDriveWorker_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements AppComponent on top of provider fields that are assigned once, in initialize(), and
 * only read afterwards. Every public method therefore works only on a fully constructed component,
 * and all of them share one set of cached objects.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached through DoubleCheck, so AndroidModule supplies the Context once. Every binding that
   * needs a context reads this same provider: SharedPreferences, the Room database, analytics,
   * WorkManager, remote and Drive preferences, billing, and the backup and restore use cases.
   */
  private Provider<Context> providesApplicationContextProvider;

  /**
   * The one SharedPreferences behind EvleniaSharedPrefs and the singleton component. It is cached,
   * so every reader sees the same preferences object.
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<EvleniaSharedPrefs> providesSharedPrefsHelperProvider;

  private Provider<FirebaseDatabase> providesFirebaseDatabaseProvider;

  private Provider<FirebaseAuth> providesFirebaseAuthProvider;

  private Provider<FirebasePurchases> providesFirebasePurchasesProvider;

  private Provider<FirebaseAuthentication> providesFirebaseAuthenticationProvider;

  private Provider<FirebaseRemoteConfig> providesFirebaseRemoteConfigProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() asks RoomModule for a DAO over the cached database.
   * Its only reader is the user repository factory, which is itself cached, so in practice it is
   * read once.
   */
  private Provider<UserDao> userDaoProvider;

  /**
   * The single Room database. All six DAO providers and the DAO getters draw from it, so buckets,
   * categories, users, comments, inspirations and photos live in one database instance.
   */
  private Provider<EvleniaDatabase> evleniaDatabaseProvider;

  private Provider<FirebaseUserProfile> providesFirebaseUserProfileProvider;

  private Provider<SchedulersProvider> providesSchedulersProvider;

  /**
   * Builds a new UserRepositoryImpl on every get(). Callers never read it directly; they use the
   * cached interface provider below, which calls this one only once.
   */
  private Provider<UserRepositoryImpl> userRepositoryImplProvider;

  /**
   * DoubleCheck over the implementation provider, so everyone who asks for UserRepository shares
   * one object. For example, EvleniaApp and the login presenter both end up with that same
   * instance.
   */
  private Provider<UserRepository> userRepositoryProvider;

  private Provider<RemoteSharedPrefs> providesRemoteSharedPrefsProvider;

  /**
   * The Logger is cached, but in the shown code it is injected only into EvleniaApp.
   */
  private Provider<Logger> providesLoggerProvider;

  private Provider<CategoryDao> categoryDaoProvider;

  private Provider<BucketDao> bucketDaoProvider;

  private Provider<FirebaseCategories> providesFirebaseCategoriesProvider;

  /**
   * Like the other *ImplProvider fields, this creates a new object per get(). It is read only
   * through the cached categoryRepositoryProvider.
   */
  private Provider<CategoryRepositoryImpl> categoryRepositoryImplProvider;

  private Provider<CategoryRepository> categoryRepositoryProvider;

  private Provider<FirebaseBuckets> providesFirebaseBucketsProvider;

  private Provider<FirebaseFirestore> providesFirebaseFirestoreProvider;

  private Provider<FirestoreBuckets> providesFirestoreBucketsProvider;

  /**
   * Creates a BucketRepositoryImpl per get(). It takes the cached category repository as an input,
   * so bucket and category data share one category repository.
   */
  private Provider<BucketRepositoryImpl> bucketRepositoryImplProvider;

  private Provider<BucketRepository> bucketRepositoryProvider;

  private Provider<FirebaseAnalytics> providesFirebaseAnalyticsProvider;

  private Provider<InspirationDao> inspirationDaoProvider;

  private Provider<FirebaseInspirations> providesFirebaseInspirationsProvider;

  private Provider<FirestoreInspirations> providesFirestoreInspirationsProvider;

  private Provider<InspirationRepositoryImpl> inspirationRepositoryImplProvider;

  private Provider<InspirationRepository> inspirationRepositoryProvider;

  private Provider<FirebaseStorage> providesFirebaseStorageProvider;

  private Provider<FirebaseStorageHelper> providesFirebaseStorageHelperProvider;

  private Provider<WorkManager> providesWorkManagerProvider;

  private Provider<DriveApiService> providesDriveApiServiceProvider;

  /**
   * The cached Retrofit instance. Its only use here is building UnsplashService, which is also
   * cached.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<UnsplashService> unsplashServiceProvider;

  private Provider<RecommendPhotoDao> recommendPhotoDaoProvider;

  private Provider<RecommendPhotoRepositoryImpl> recommendPhotoRepositoryImplProvider;

  private Provider<RecommendPhotoRepository> recommendPhotoRepositoryProvider;

  private Provider<CommentDao> commentDaoProvider;

  private Provider<FirebaseComments> providesFirebaseCommentsProvider;

  private Provider<CommentRepositoryImpl> commentRepositoryImplProvider;

  private Provider<CommentRepository> commentRepositoryProvider;

  /**
   * Preferences used only by the Drive sync worker. They are built from the application context
   * alone, not from the shared SharedPreferences provider.
   */
  private Provider<DriveSharedPrefs> providesDriveSharedPrefsProvider;

  /**
   * The singleton part of the graph for the current screens. It shares the application context
   * and SharedPreferences with the bindings above.
   */
  private EvleniaSingletonComponent evleniaSingletonComponent;

  /**
   * Returns a new builder on each get(), so each SplashActivity instance gets its own subcomponent
   * and its own presenter. The other builder-provider fields below follow the same rule.
   */
  private Provider<ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Builder>
      splashActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_BucketTodoListActivity.BucketTodoListActivitySubcomponent.Builder>
      bucketTodoListActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_RecommendedPhotosViewerActivity.RecommendedPhotosViewerActivitySubcomponent.Builder>
      recommendedPhotosViewerActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_SearchActivity.SearchActivitySubcomponent.Builder>
      searchActivitySubcomponentBuilderProvider;

  private Provider<ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  /**
   * Listed next to the activity builders in the class map, so the messaging service is injected
   * through the same dispatching mechanism as the activities.
   */
  private Provider<ServiceBindingModule_EvleniaMessagingService.EvleniaMessagingServiceSubcomponent.Builder>
      evleniaMessagingServiceSubcomponentBuilderProvider;

  /**
   * Kept as a field because getUserDao, getBucketDao and getCategoryDao call RoomModule at request
   * time. The other modules, apart from the two below, are needed only while initialize() wires
   * providers.
   */
  private final RoomModule roomModule;

  /**
   * Read by the use-case getters, which call UseCaseModule methods on every request, so each
   * caller gets a new use case object.
   */
  private final UseCaseModule useCaseModule;

  /**
   * Read by getBillingHelper each time it builds a helper.
   */
  private final InAppPurchaseModule inAppPurchaseModule;

  /**
   * Private; it is reached only from Builder.build(), which has already filled every module and
   * checked the Application.
   */
  private DaggerAppComponent(
      FirebaseModule firebaseModuleParam,
      RoomModule roomModuleParam,
      AndroidModule androidModuleParam,
      AppModule appModuleParam,
      RetrofitModule retrofitModuleParam,
      UseCaseModule useCaseModuleParam,
      InAppPurchaseModule inAppPurchaseModuleParam,
      Application applicationParam) {
    // These three module references are stored before initialize runs. initialize itself uses the
    // parameters, while the stored fields serve the request-time getters.
    this.roomModule = roomModuleParam;
    this.useCaseModule = useCaseModuleParam;
    this.inAppPurchaseModule = inAppPurchaseModuleParam;
    initialize(
        firebaseModuleParam,
        roomModuleParam,
        androidModuleParam,
        appModuleParam,
        retrofitModuleParam,
        useCaseModuleParam,
        inAppPurchaseModuleParam,
        applicationParam);
  }

  /**
   * Entry point. The Builder it returns rejects build() until application(...) has been given a
   * non-null Application.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Fetches the cached database and asks RoomModule for the DAO on each call. EvleniaApp therefore
   * works against the same database as the repositories.
   */
  private UserDao getUserDao() {
    return RoomModule_UserDaoFactory.proxyUserDao(roomModule, evleniaDatabaseProvider.get());
  }

  /**
   * Same pattern as getUserDao: the cached database is passed to RoomModule to get the bucket DAO.
   */
  private BucketDao getBucketDao() {
    return RoomModule_BucketDaoFactory.proxyBucketDao(roomModule, evleniaDatabaseProvider.get());
  }

  /**
   * Used by the splash subcomponent, so the default-categories use case writes through the shared
   * database without going through the category repository.
   */
  private CategoryDao getCategoryDao() {
    return RoomModule_CategoryDaoFactory.proxyCategoryDao(roomModule, evleniaDatabaseProvider.get());
  }

  /**
   * BillingHelper is unscoped, so each caller, such as the ads-removal use case, gets its own
   * instance built from the shared application context.
   */
  private BillingHelper getBillingHelper() {
    return InAppPurchaseModule_ProvidesBillingHelperFactory.proxyProvidesBillingHelper(
        inAppPurchaseModule, providesApplicationContextProvider.get());
  }

  /**
   * Builds a new use case on each call. Authentication, purchases and preferences are the cached
   * singletons, but the billing helper is a new one each time, so each CheckAdsRemoveStateWorker
   * injection gets a separate helper.
   */
  private UpdateAdsRemovedStateUseCaseImpl getUpdateAdsRemovedStateUseCaseImpl() {
    return new UpdateAdsRemovedStateUseCaseImpl(
        providesFirebaseAuthenticationProvider.get(),
        providesFirebasePurchasesProvider.get(),
        getBillingHelper(),
        providesSharedPrefsHelperProvider.get());
  }

  /**
   * Maps each concrete class to the provider of its subcomponent builder, six entries in all. The
   * raw (Provider) casts let a provider of a specific builder type be stored as a provider of
   * AndroidInjector.Factory. The map is rebuilt on every call, so the two dispatching injectors in
   * EvleniaApp hold separate but equal maps. Classes without an entry, such as RestoreActivity,
   * are filled through the explicit inject overloads instead.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(6)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
        .put(BucketTodoListActivity.class, (Provider) bucketTodoListActivitySubcomponentBuilderProvider)
        .put(
            RecommendedPhotosViewerActivity.class,
            (Provider) recommendedPhotosViewerActivitySubcomponentBuilderProvider)
        .put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
        .put(
            EvleniaMessagingService.class,
            (Provider) evleniaMessagingServiceSubcomponentBuilderProvider)
        .build();
  }

  /**
   * The dispatching injector looks up the runtime class of the activity it receives in the class
   * map, gets a new builder, seeds it with the activity, builds the subcomponent and injects. The
   * second, string-keyed map is empty.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Uses the same six-entry map as the activity injector. A Service lookup can only match a
   * Service key, and EvleniaMessagingService is the only one.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Builds a new use case around the cached FirebaseRemoteConfig on each call.
   */
  private CheckForceUpdateUseCaseImpl getCheckForceUpdateUseCaseImpl() {
    return new CheckForceUpdateUseCaseImpl(providesFirebaseRemoteConfigProvider.get());
  }

  /**
   * Combines the Firestore and Realtime Database bucket stores with the preferences helper. A new
   * use case is built for each MigrateFirestoreBucketsWorker injection, while the three inputs are
   * shared singletons.
   */
  private MigrateFirestoreBucketsUseCaseImpl getMigrateFirestoreBucketsUseCaseImpl() {
    return new MigrateFirestoreBucketsUseCaseImpl(
        providesFirestoreBucketsProvider.get(),
        providesFirebaseBucketsProvider.get(),
        providesSharedPrefsHelperProvider.get());
  }

  /**
   * Called separately for AddBucketActivity, BucketDetailsActivity and CategoriesFragment. If all
   * three are injected, that makes three use case objects, but they share one category repository
   * and one bucket repository.
   */
  private LoadAllCategoriesUseCaseImpl getLoadAllCategoriesUseCaseImpl() {
    return new LoadAllCategoriesUseCaseImpl(
        categoryRepositoryProvider.get(), bucketRepositoryProvider.get());
  }

  /**
   * Reads the remote preferences and the preferences helper, both cached.
   */
  private LoadDashboardCoverPhotoUseCaseImpl getLoadDashboardCoverPhotoUseCaseImpl() {
    return new LoadDashboardCoverPhotoUseCaseImpl(
        providesRemoteSharedPrefsProvider.get(), providesSharedPrefsHelperProvider.get());
  }

  /**
   * Obtained through a UseCaseModule method, so the module decides the concrete type. It gets the
   * same context and the same two repositories as the backup use case, so backup and restore act
   * on the same data.
   */
  private RestoreFromLocalUseCase getRestoreFromLocalUseCase() {
    return UseCaseModule_ProvidesRestoreFromLocalUseCaseFactory.proxyProvidesRestoreFromLocalUseCase(
        useCaseModule,
        providesApplicationContextProvider.get(),
        bucketRepositoryProvider.get(),
        categoryRepositoryProvider.get());
  }

  /**
   * Needs only the application context, which suggests it reads the backup file without touching
   * the repositories.
   */
  private GetPreviewFromBackupFileUseCase getGetPreviewFromBackupFileUseCase() {
    return UseCaseModule_ProvidesGetPreviewFromBackupFileUseCaseFactory.proxyProvidesGetPreviewFromBackupFileUseCase(
        useCaseModule, providesApplicationContextProvider.get());
  }

  /**
   * Shared by BackupFragment and SyncDataGoogleDriveWorker, each of which gets its own object
   * built from the same context and repositories.
   */
  private BackUpToLocalUseCaseImpl getBackUpToLocalUseCaseImpl() {
    return new BackUpToLocalUseCaseImpl(
        providesApplicationContextProvider.get(),
        bucketRepositoryProvider.get(),
        categoryRepositoryProvider.get());
  }

  /**
   * Pairs authentication with the cached comment repository. A new object is built for each
   * InspirationDetailsV2Activity injection.
   */
  private AddCommentUseCase getAddCommentUseCase() {
    return UseCaseModule_ProvidesAddCommentUseCaseFactory.proxyProvidesAddCommentUseCase(
        useCaseModule,
        providesFirebaseAuthenticationProvider.get(),
        commentRepositoryProvider.get());
  }

  /**
   * This and the next two getters each wrap the one cached inspiration repository in a new use
   * case. InspirationsCollectionActivity receives all three, so they read the same repository.
   */
  private LoadHotInspirationsUseCase getLoadHotInspirationsUseCase() {
    return UseCaseModule_ProvidesLoadHotInspirationsFactory.proxyProvidesLoadHotInspirations(
        useCaseModule, inspirationRepositoryProvider.get());
  }

  private LoadNewInspirationsUseCase getLoadNewInspirationsUseCase() {
    return UseCaseModule_ProvidesLoadNewInspirationsFactory.proxyProvidesLoadNewInspirations(
        useCaseModule, inspirationRepositoryProvider.get());
  }

  private LoadRandomInspirationsUseCase getLoadRandomInspirationsUseCase() {
    return UseCaseModule_ProvidesLoadRandomInspirationsFactory.proxyProvidesLoadRandomInspirations(
        useCaseModule, inspirationRepositoryProvider.get());
  }

  /**
   * Needs five shared objects and is injected into both inspiration screens. Each screen gets its
   * own use case, but writes go to the same inspiration, bucket and category repositories and the
   * same storage helper.
   */
  private AddInspirationUseCase getAddInspirationUseCase() {
    return UseCaseModule_ProvidesAddInspirationUseCaseFactory.proxyProvidesAddInspirationUseCase(
        useCaseModule,
        inspirationRepositoryProvider.get(),
        providesFirebaseStorageHelperProvider.get(),
        bucketRepositoryProvider.get(),
        categoryRepositoryProvider.get(),
        providesSchedulersProvider.get());
  }

  /**
   * Combines the cached user repository and the storage helper; each call returns a new use case.
   */
  private UpdateProfilePhotoUseCase getUpdateProfilePhotoUseCase() {
    return UseCaseModule_UpdateProfilePhotoUseCaseFactory.proxyUpdateProfilePhotoUseCase(
        useCaseModule, userRepositoryProvider.get(), providesFirebaseStorageHelperProvider.get());
  }


  /**
   * Assigns every provider field in dependency order. A factory keeps the provider it is handed,
   * so any provider passed to create() must already be assigned. For example,
   * bucketRepositoryImplProvider reads categoryRepositoryProvider; if the category lines moved
   * below it, the factory would be given a null provider and fail on its first get().
   */
  private void initialize(
      final FirebaseModule firebaseModuleParam,
      final RoomModule roomModuleParam,
      final AndroidModule androidModuleParam,
      final AppModule appModuleParam,
      final RetrofitModule retrofitModuleParam,
      final UseCaseModule useCaseModuleParam,
      final InAppPurchaseModule inAppPurchaseModuleParam,
      final Application applicationParam) {
    // The anonymous providers return a new builder every time and are never cached, because a
    // builder holds the one activity it was seeded with.
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.bucketTodoListActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_BucketTodoListActivity.BucketTodoListActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_BucketTodoListActivity.BucketTodoListActivitySubcomponent.Builder get() {
            return new BucketTodoListActivitySubcomponentBuilder();
          }
        };
    this.recommendedPhotosViewerActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_RecommendedPhotosViewerActivity.RecommendedPhotosViewerActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_RecommendedPhotosViewerActivity.RecommendedPhotosViewerActivitySubcomponent.Builder get() {
            return new RecommendedPhotosViewerActivitySubcomponentBuilder();
          }
        };
    this.searchActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_SearchActivity.SearchActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_SearchActivity.SearchActivitySubcomponent.Builder get() {
            return new SearchActivitySubcomponentBuilder();
          }
        };
    this.loginActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.evleniaMessagingServiceSubcomponentBuilderProvider =
        new Provider<ServiceBindingModule_EvleniaMessagingService.EvleniaMessagingServiceSubcomponent.Builder>() {
          @Override
          public ServiceBindingModule_EvleniaMessagingService.EvleniaMessagingServiceSubcomponent.Builder get() {
            return new EvleniaMessagingServiceSubcomponentBuilder();
          }
        };
    // Assigned first among the cached bindings, because SharedPreferences, the database,
    // analytics, WorkManager and the preference helpers all receive this provider.
    this.providesApplicationContextProvider =
        DoubleCheck.provider(AndroidModule_ProvidesApplicationContextFactory.create(androidModuleParam));
    // Depends on the context provider just assigned. DoubleCheck keeps one SharedPreferences for
    // the life of the component.
    this.providesSharedPreferencesProvider =
        DoubleCheck.provider(
            AndroidModule_ProvidesSharedPreferencesFactory.create(
                androidModuleParam, providesApplicationContextProvider));
    // Created at once rather than behind a provider. It receives the Application object itself
    // instead of the AndroidModule context.
    this.evleniaSingletonComponent =
        new EvleniaSingletonComponent(applicationParam, providesSharedPreferencesProvider);
    // EvleniaSharedPrefs wraps the single SharedPreferences. It is read by almost every screen
    // through the getters and inject methods below.
    this.providesSharedPrefsHelperProvider =
        DoubleCheck.provider(
            AppModule_ProvidesSharedPrefsHelperFactory.create(
                appModuleParam, providesSharedPreferencesProvider));
    // The Realtime Database client and FirebaseAuth come first, because purchases, user profile,
    // categories, buckets, inspirations and comments all take both providers.
    this.providesFirebaseDatabaseProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseDatabaseFactory.create(firebaseModuleParam));
    this.providesFirebaseAuthProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseAuthFactory.create(firebaseModuleParam));
    // Purchases read from the database and auth providers just assigned. The result is shared by
    // EvleniaApp, PurchasesHistoryActivity and the ads-removal use case.
    this.providesFirebasePurchasesProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebasePurchasesFactory.create(firebaseModuleParam, providesFirebaseDatabaseProvider, providesFirebaseAuthProvider));
    // Wraps the cached FirebaseAuth. Nearly every screen, the login presenter and several use
    // cases read this one instance.
    this.providesFirebaseAuthenticationProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseAuthenticationFactory.create(firebaseModuleParam, providesFirebaseAuthProvider));
    this.providesFirebaseRemoteConfigProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseRemoteConfigFactory.create(firebaseModuleParam));
    // Cached so the whole app shares one Room database. It must follow the context provider, and
    // it must come before every DAO provider.
    this.evleniaDatabaseProvider =
        DoubleCheck.provider(
            RoomModule_EvleniaDatabaseFactory.create(
                roomModuleParam, providesApplicationContextProvider));
    // Not cached; UserRepositoryImpl_Factory reads it when it builds the repository.
    this.userDaoProvider = RoomModule_UserDaoFactory.create(roomModuleParam, evleniaDatabaseProvider);
    this.providesFirebaseUserProfileProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseUserProfileFactory.create(firebaseModuleParam, providesFirebaseDatabaseProvider, providesFirebaseAuthProvider));
    // The shared SchedulersProvider. It must be assigned before the repository factories, which
    // all receive it.
    this.providesSchedulersProvider = DoubleCheck.provider(AppModule_ProvidesSchedulersProviderFactory.create(appModuleParam));
    // Needs the DAO, the profile store, authentication and schedulers, all assigned above.
    this.userRepositoryImplProvider =
        UserRepositoryImpl_Factory.create(
            userDaoProvider,
            providesFirebaseUserProfileProvider,
            providesFirebaseAuthenticationProvider,
            providesSchedulersProvider);
    // The raw cast binds the UserRepository interface to the implementation provider. DoubleCheck
    // then creates exactly one implementation on the first get().
    this.userRepositoryProvider =
        DoubleCheck.provider((Provider) userRepositoryImplProvider);
    // Depends on both the context and EvleniaSharedPrefs, so it must come after both.
    this.providesRemoteSharedPrefsProvider =
        DoubleCheck.provider(
            AppModule_ProvidesRemoteSharedPrefsFactory.create(
                appModuleParam, providesApplicationContextProvider, providesSharedPrefsHelperProvider));
    // No inputs besides AppModule, so its position only has to come before the first use at
    // injection time.
    this.providesLoggerProvider = DoubleCheck.provider(AppModule_ProvidesLoggerFactory.create(appModuleParam));
    // The category and bucket DAO providers are both needed by the category repository, so both
    // are created before it.
    this.categoryDaoProvider =
        RoomModule_CategoryDaoFactory.create(roomModuleParam, evleniaDatabaseProvider);
    this.bucketDaoProvider = RoomModule_BucketDaoFactory.create(roomModuleParam, evleniaDatabaseProvider);
    // The Realtime Database store for categories, built from the shared database and auth clients.
    this.providesFirebaseCategoriesProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseCategoriesFactory.create(firebaseModuleParam, providesFirebaseDatabaseProvider, providesFirebaseAuthProvider));
    // Also takes the remote preferences, so providesRemoteSharedPrefsProvider has to be assigned
    // before this line.
    this.categoryRepositoryImplProvider =
        CategoryRepositoryImpl_Factory.create(
            categoryDaoProvider,
            bucketDaoProvider,
            providesFirebaseCategoriesProvider,
            providesRemoteSharedPrefsProvider,
            providesSchedulersProvider);
    // Cached category repository. It must exist before bucketRepositoryImplProvider, which
    // receives it.
    this.categoryRepositoryProvider =
        DoubleCheck.provider((Provider) categoryRepositoryImplProvider);
    // The Realtime Database bucket store; the Firestore store below is its counterpart. Both feed
    // the bucket repository and the migration use case.
    this.providesFirebaseBucketsProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseBucketsFactory.create(firebaseModuleParam, providesFirebaseDatabaseProvider, providesFirebaseAuthProvider));
    // Cached Firestore client. Both Firestore-backed stores share it.
    this.providesFirebaseFirestoreProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseFirestoreFactory.create(firebaseModuleParam));
    this.providesFirestoreBucketsProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirestoreBucketsFactory.create(firebaseModuleParam, providesFirebaseFirestoreProvider, providesFirebaseAuthProvider));
    // Takes seven providers, every one assigned earlier. This is the repository with the most
    // inputs in the graph.
    this.bucketRepositoryImplProvider =
        BucketRepositoryImpl_Factory.create(
            bucketDaoProvider,
            categoryRepositoryProvider,
            providesFirebaseBucketsProvider,
            providesFirestoreBucketsProvider,
            providesRemoteSharedPrefsProvider,
            providesSharedPrefsHelperProvider,
            providesSchedulersProvider);
    // Cached bucket repository, read by screens, fragments, workers and several use cases.
    this.bucketRepositoryProvider =
        DoubleCheck.provider((Provider) bucketRepositoryImplProvider);
    // Analytics needs the context, so it is built from the shared context provider.
    this.providesFirebaseAnalyticsProvider =
        DoubleCheck.provider(
            FirebaseModule_ProvidesFirebaseAnalyticsFactory.create(
                firebaseModuleParam, providesApplicationContextProvider));
    this.inspirationDaoProvider =
        RoomModule_InspirationDaoFactory.create(roomModuleParam, evleniaDatabaseProvider);
    this.providesFirebaseInspirationsProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseInspirationsFactory.create(firebaseModuleParam, providesFirebaseDatabaseProvider, providesFirebaseAuthProvider));
    // Besides Firestore and auth, the Firestore inspiration store reads the remote preferences,
    // which must already be assigned.
    this.providesFirestoreInspirationsProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirestoreInspirationsFactory.create(
            firebaseModuleParam,
            providesFirebaseFirestoreProvider,
            providesFirebaseAuthProvider,
            providesRemoteSharedPrefsProvider));
    // Needs the DAO, both inspiration stores, both preference helpers and schedulers.
    this.inspirationRepositoryImplProvider =
        InspirationRepositoryImpl_Factory.create(
            inspirationDaoProvider,
            providesFirebaseInspirationsProvider,
            providesFirestoreInspirationsProvider,
            providesSharedPrefsHelperProvider,
            providesRemoteSharedPrefsProvider,
            providesSchedulersProvider);
    // One inspiration repository shared by the search use case, the inspiration use cases and the
    // inspiration screens.
    this.inspirationRepositoryProvider =
        DoubleCheck.provider((Provider) inspirationRepositoryImplProvider);
    // The storage client and the helper below are cached; the helper also reads FirebaseAuth.
    this.providesFirebaseStorageProvider =
        DoubleCheck.provider(FirebaseModule_ProvidesFirebaseStorageFactory.create(firebaseModuleParam));
    this.providesFirebaseStorageHelperProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseStorageHelperFactory.create(firebaseModuleParam, providesFirebaseStorageProvider, providesFirebaseAuthProvider));
    // WorkManager comes from the shared context. It is injected into SplashActivity.
    this.providesWorkManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvidesWorkManagerFactory.create(appModuleParam, providesApplicationContextProvider));
    // Built by AppModule with no other inputs and read only by the Drive sync worker.
    this.providesDriveApiServiceProvider =
        DoubleCheck.provider(AppModule_ProvidesDriveApiServiceFactory.create(appModuleParam));
    this.retrofitProvider = DoubleCheck.provider(RetrofitModule_RetrofitFactory.create(retrofitModuleParam));
    // The Unsplash service is created from the cached Retrofit instance, so the Retrofit provider
    // must be assigned first.
    this.unsplashServiceProvider =
        DoubleCheck.provider(
            RetrofitModule_UnsplashServiceFactory.create(retrofitModuleParam, retrofitProvider));
    this.recommendPhotoDaoProvider =
        RoomModule_RecommendPhotoDaoFactory.create(roomModuleParam, evleniaDatabaseProvider);
    // The photo repository combines the remote service with the local photo DAO. Only
    // AddBucketActivity reads it, through the cached provider below.
    this.recommendPhotoRepositoryImplProvider =
        RecommendPhotoRepositoryImpl_Factory.create(unsplashServiceProvider, recommendPhotoDaoProvider);
    this.recommendPhotoRepositoryProvider =
        DoubleCheck.provider((Provider) recommendPhotoRepositoryImplProvider);
    this.commentDaoProvider =
        RoomModule_CommentDaoFactory.create(roomModuleParam, evleniaDatabaseProvider);
    this.providesFirebaseCommentsProvider = DoubleCheck.provider(FirebaseModule_ProvidesFirebaseCommentsFactory.create(firebaseModuleParam, providesFirebaseDatabaseProvider, providesFirebaseAuthProvider));
    // Comment repository inputs: DAO, remote comment store, preferences helper and schedulers.
    this.commentRepositoryImplProvider =
        CommentRepositoryImpl_Factory.create(
            commentDaoProvider,
            providesFirebaseCommentsProvider,
            providesSharedPrefsHelperProvider,
            providesSchedulersProvider);
    this.commentRepositoryProvider =
        DoubleCheck.provider((Provider) commentRepositoryImplProvider);
    // Assigned last. Nothing else in initialize depends on it.
    this.providesDriveSharedPrefsProvider =
        DoubleCheck.provider(
            AppModule_ProvidesDriveSharedPrefsFactory.create(
                appModuleParam, providesApplicationContextProvider));
  }

  /**
   * Fills the Application's fields, including the dispatching injectors that later serve the
   * activities and the messaging service.
   */
  @Override
  public void inject(EvleniaApp app) {
    injectEvleniaApp(app);
  }

  /**
   * Returns the cached helper, so repeated calls give the same object that was injected into the
   * activities.
   */
  @Override
  public EvleniaSharedPrefs evleniaSharedPrefs() {
    return providesSharedPrefsHelperProvider.get();
  }

  /**
   * These accessors all read DoubleCheck providers. The first call may create the object; later
   * calls return that same instance.
   */
  @Override
  public FirebaseUserProfile firebaseUserProfile() {
    return providesFirebaseUserProfileProvider.get();
  }

  @Override
  public FirebaseAuthentication firebaseAuthentication() {
    return providesFirebaseAuthenticationProvider.get();
  }

  @Override
  public SchedulersProvider schedulers() {
    return providesSchedulersProvider.get();
  }

  @Override
  public UserRepository userRepository() {
    return userRepositoryProvider.get();
  }

  /**
   * Returns the object created in initialize(), so every call gives the same component.
   */
  @Override
  public EvleniaSingletonComponent singletonComponent() {
    return evleniaSingletonComponent;
  }

  /**
   * The three base-activity overloads set only the shared-preferences field that each base class
   * declares.
   */
  @Override
  public void inject(
      BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(
      BaseActivityV2 activity) {
    injectBaseActivityV2(activity);
  }

  @Override
  public void inject(
      BaseFullScreenActivity activity) {
    injectBaseFullScreenActivity(activity);
  }

  /**
   * The fragment receives one new backup use case per injection.
   */
  @Override
  public void inject(com.ixvevo.bucketlist.modules.backup.BackupFragment fragment) {
    injectBackupFragment(fragment);
  }

  /**
   * Restore screens need the backup-preview use case and the restore use case, both built fresh
   * for this injection.
   */
  @Override
  public void inject(RestoreActivity activity) {
    injectRestoreActivity(activity);
  }

  @Override
  public void inject(AddBucketActivity activity) {
    injectAddBucketActivity(activity);
  }

  @Override
  public void inject(BucketDetailsActivity activity) {
    injectBucketDetailsActivity(activity);
  }

  @Override
  public void inject(AddCategoryActivity activity) {
    injectAddCategoryActivity(activity);
  }

  @Override
  public void inject(CategoryDetailsActivity activity) {
    injectCategoryDetailsActivity(activity);
  }

  /**
   * Nothing is filled in for this activity type; the call returns without touching it.
   */
  @Override
  public void inject(CategoryIconsActivity activity) {
  }

  /**
   * Like the icons activity overload, nothing is injected into this fragment.
   */
  @Override
  public void inject(DefaultCategoryIconsFragment fragment) {
  }


  /**
   * The two bucket-list fragments get the same three cached objects: bucket repository,
   * preferences and schedulers.
   */
  @Override
  public void inject(AchievedBucketsFragment fragment) {
    injectAchievedBucketsFragment(fragment);
  }

  @Override
  public void inject(ActiveBucketsFragment fragment) {
    injectActiveBucketsFragment(fragment);
  }


  /**
   * Categories are loaded through a new LoadAllCategoriesUseCaseImpl rather than through the
   * repository directly.
   */
  @Override
  public void inject(CategoriesFragment fragment) {
    injectCategoriesFragment(fragment);
  }



  @Override
  public void inject(InspirationsCollectionActivity activity) {
    injectInspirationsCollectionActivity(activity);
  }

  @Override
  public void inject(InspirationDetailsV2Activity activity) {
    injectInspirationDetailsV2Activity(activity);
  }

  /**
   * The PIN screen only needs the preferences helper.
   */
  @Override
  public void inject(PinLockFragment fragment) {
    injectPinLockFragment(fragment);
  }


  @Override
  public void inject(PurchasesHistoryActivity activity) {
    injectPurchasesHistoryActivity(activity);
  }

  /**
   * Workers are injected through these overloads, not through the dispatching map; each call
   * builds new use cases for the worker.
   */
  @Override
  public void inject(CheckAdsRemoveStateWorker worker) {
    injectCheckAdsRemoveStateWorker(worker);
  }

  @Override
  public void inject(MigrateFirestoreBucketsWorker worker) {
    injectMigrateFirestoreBucketsWorker(worker);
  }

  @Override
  public void inject(SyncDataGoogleDriveWorker worker) {
    injectSyncDataGoogleDriveWorker(worker);
  }

  /**
   * The two dispatching injectors are built from separate copies of the class map. The user DAO
   * comes from getUserDao rather than userDaoProvider, but both read the same cached database.
   */
  private EvleniaApp injectEvleniaApp(EvleniaApp instance) {
    EvleniaApp_MembersInjector.injectActivityDispatchingAndroidInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    EvleniaApp_MembersInjector.injectServiceDispatchingAndroidInjector(
        instance, getDispatchingAndroidInjectorOfService());
    EvleniaApp_MembersInjector.injectFirebasePurchases(
        instance, providesFirebasePurchasesProvider.get());
    EvleniaApp_MembersInjector.injectFirebaseAuthentication(
        instance, providesFirebaseAuthenticationProvider.get());
    EvleniaApp_MembersInjector.injectFirebaseRemoteConfig(
        instance, providesFirebaseRemoteConfigProvider.get());
    EvleniaApp_MembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    EvleniaApp_MembersInjector.injectUserDao(instance, getUserDao());
    EvleniaApp_MembersInjector.injectEvleniaSharedPrefs(
        instance, providesSharedPrefsHelperProvider.get());
    EvleniaApp_MembersInjector.injectRemoteSharedPrefs(
        instance, providesRemoteSharedPrefsProvider.get());
    EvleniaApp_MembersInjector.injectSchedulers(instance, providesSchedulersProvider.get());
    EvleniaApp_MembersInjector.injectLogger(instance, providesLoggerProvider.get());
    return instance;
  }

  /**
   * Sets only the base class's preferences field; the same pattern repeats for the next two base
   * types.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    return instance;
  }

  private BaseActivityV2 injectBaseActivityV2(BaseActivityV2 instance) {
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    return instance;
  }

  private BaseFullScreenActivity injectBaseFullScreenActivity(
      BaseFullScreenActivity instance) {
    BaseFullScreenActivity_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    return instance;
  }

  /**
   * Only the backup use case is set. This fragment gets no preferences helper from this graph.
   */
  private com.ixvevo.bucketlist.modules.backup.BackupFragment injectBackupFragment(
      com.ixvevo.bucketlist.modules.backup.BackupFragment instance) {
    BackupFragment_MembersInjector.injectBackupToLocal(
        instance, getBackUpToLocalUseCaseImpl());
    return instance;
  }

  /**
   * The base-class preferences field is set first, then the restore and preview use cases, each
   * newly built.
   */
  private RestoreActivity injectRestoreActivity(RestoreActivity instance) {
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    RestoreActivity_MembersInjector.injectRestoreFromLocal(
        instance, getRestoreFromLocalUseCase());
    RestoreActivity_MembersInjector.injectGetBackupPreview(
        instance, getGetPreviewFromBackupFileUseCase());
    return instance;
  }

  /**
   * Fills eight fields. Repositories, authentication, analytics, the storage helper and schedulers
   * are shared singletons, while the category-loading use case is new for this activity.
   */
  private AddBucketActivity injectAddBucketActivity(AddBucketActivity instance) {
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    AddBucketActivity_MembersInjector.injectBucketRepository(
        instance, bucketRepositoryProvider.get());
    AddBucketActivity_MembersInjector.injectPhotoRepository(
        instance, recommendPhotoRepositoryProvider.get());
    AddBucketActivity_MembersInjector.injectFirebaseAuthentication(
        instance, providesFirebaseAuthenticationProvider.get());
    AddBucketActivity_MembersInjector.injectFirebaseAnalytics(
        instance, providesFirebaseAnalyticsProvider.get());
    AddBucketActivity_MembersInjector.injectInspirationRepository(
        instance, inspirationRepositoryProvider.get());
    AddBucketActivity_MembersInjector.injectFirebaseStorageHelper(
        instance, providesFirebaseStorageHelperProvider.get());
    AddBucketActivity_MembersInjector.injectLoadAllCategories(
        instance, getLoadAllCategoriesUseCaseImpl());
    AddBucketActivity_MembersInjector.injectSchedulers(instance, providesSchedulersProvider.get());
    return instance;
  }

  /**
   * Uses the full-screen base injector for preferences, then adds the repositories, schedulers,
   * Firebase helpers and a new category-loading use case.
   */
  private BucketDetailsActivity injectBucketDetailsActivity(BucketDetailsActivity instance) {
    BaseFullScreenActivity_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    BucketDetailsActivity_MembersInjector.injectBucketRepository(
        instance, bucketRepositoryProvider.get());
    BucketDetailsActivity_MembersInjector.injectCategoryRepository(
        instance, categoryRepositoryProvider.get());
    BucketDetailsActivity_MembersInjector.injectSchedulers(instance, providesSchedulersProvider.get());
    BucketDetailsActivity_MembersInjector.injectFirebaseAuthentication(
        instance, providesFirebaseAuthenticationProvider.get());
    BucketDetailsActivity_MembersInjector.injectFirebaseAnalytics(
        instance, providesFirebaseAnalyticsProvider.get());
    BucketDetailsActivity_MembersInjector.injectInspirationRepository(
        instance, inspirationRepositoryProvider.get());
    BucketDetailsActivity_MembersInjector.injectFirebaseStorageHelper(
        instance, providesFirebaseStorageHelperProvider.get());
    BucketDetailsActivity_MembersInjector.injectLoadAllCategories(
        instance, getLoadAllCategoriesUseCaseImpl());
    return instance;
  }

  /**
   * Category creation needs only the category repository, authentication and schedulers besides
   * preferences.
   */
  private AddCategoryActivity injectAddCategoryActivity(AddCategoryActivity instance) {
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    AddCategoryActivity_MembersInjector.injectCategoryRepo(
        instance, categoryRepositoryProvider.get());
    AddCategoryActivity_MembersInjector.injectFirebaseAuthentication(
        instance, providesFirebaseAuthenticationProvider.get());
    AddCategoryActivity_MembersInjector.injectSchedulersProvider(
        instance, providesSchedulersProvider.get());
    return instance;
  }

  /**
   * Reads both the category and bucket repositories, since a category's details involve its
   * buckets.
   */
  private CategoryDetailsActivity injectCategoryDetailsActivity(
      CategoryDetailsActivity instance) {
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    CategoryDetailsActivity_MembersInjector.injectCategoryRepository(
        instance, categoryRepositoryProvider.get());
    CategoryDetailsActivity_MembersInjector.injectBucketRepository(
        instance, bucketRepositoryProvider.get());
    CategoryDetailsActivity_MembersInjector.injectFirebaseAuthentication(
        instance, providesFirebaseAuthenticationProvider.get());
    CategoryDetailsActivity_MembersInjector.injectSchedulers(instance, providesSchedulersProvider.get());
    return instance;
  }


  /**
   * Same three shared objects as the active-bucket fragment, so both lists observe one bucket
   * repository.
   */
  private AchievedBucketsFragment injectAchievedBucketsFragment(AchievedBucketsFragment instance) {
    AchievedBucketsFragment_MembersInjector.injectBucketRepository(
        instance, bucketRepositoryProvider.get());
    AchievedBucketsFragment_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    AchievedBucketsFragment_MembersInjector.injectSchedulers(instance, providesSchedulersProvider.get());
    return instance;
  }

  private ActiveBucketsFragment injectActiveBucketsFragment(ActiveBucketsFragment instance) {
    ActiveBucketsFragment_MembersInjector.injectBucketRepository(
        instance, bucketRepositoryProvider.get());
    ActiveBucketsFragment_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    ActiveBucketsFragment_MembersInjector.injectSchedulers(instance, providesSchedulersProvider.get());
    return instance;
  }


  private CategoriesFragment injectCategoriesFragment(CategoriesFragment instance) {
    CategoriesFragment_MembersInjector.injectLoadAllCategories(
        instance, getLoadAllCategoriesUseCaseImpl());
    CategoriesFragment_MembersInjector.injectSchedulers(instance, providesSchedulersProvider.get());
    return instance;
  }



  /**
   * Receives four new use cases; the three load use cases and the add use case all reach the one
   * cached inspiration repository.
   */
  private InspirationsCollectionActivity injectInspirationsCollectionActivity(
      InspirationsCollectionActivity instance) {
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    InspirationsCollectionActivity_MembersInjector.injectRemoteSharedPrefs(
        instance, providesRemoteSharedPrefsProvider.get());
    InspirationsCollectionActivity_MembersInjector.injectLoadHotInspirations(
        instance, getLoadHotInspirationsUseCase());
    InspirationsCollectionActivity_MembersInjector.injectLoadNewInspirations(
        instance, getLoadNewInspirationsUseCase());
    InspirationsCollectionActivity_MembersInjector.injectLoadRandomInspirations(
        instance, getLoadRandomInspirationsUseCase());
    InspirationsCollectionActivity_MembersInjector.injectAddInspiration(
        instance, getAddInspirationUseCase());
    InspirationsCollectionActivity_MembersInjector.injectFirebaseAnalytics(
        instance, providesFirebaseAnalyticsProvider.get());
    return instance;
  }

  /**
   * Comment and inspiration repositories are the shared ones, while the add-inspiration and
   * add-comment use cases are new per screen.
   */
  private InspirationDetailsV2Activity injectInspirationDetailsV2Activity(
      InspirationDetailsV2Activity instance) {
    BaseFullScreenActivity_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    InspirationDetailsV2Activity_MembersInjector.injectCommentRepository(
        instance, commentRepositoryProvider.get());
    InspirationDetailsV2Activity_MembersInjector.injectAddInspiration(
        instance, getAddInspirationUseCase());
    InspirationDetailsV2Activity_MembersInjector.injectAddComment(instance, getAddCommentUseCase());
    InspirationDetailsV2Activity_MembersInjector.injectInspirationRepository(
        instance, inspirationRepositoryProvider.get());
    InspirationDetailsV2Activity_MembersInjector.injectFirebaseAnalytics(
        instance, providesFirebaseAnalyticsProvider.get());
    InspirationDetailsV2Activity_MembersInjector.injectSchedulers(instance, providesSchedulersProvider.get());
    return instance;
  }

  private PinLockFragment injectPinLockFragment(PinLockFragment instance) {
    PinLockFragment_MembersInjector.injectEvleniaSharedPrefs(
        instance, providesSharedPrefsHelperProvider.get());
    return instance;
  }


  /**
   * The purchase history screen reads purchases and authentication, the same instances EvleniaApp
   * received.
   */
  private PurchasesHistoryActivity injectPurchasesHistoryActivity(
      PurchasesHistoryActivity instance) {
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, providesSharedPrefsHelperProvider.get());
    PurchasesHistoryActivity_MembersInjector.injectFirebasePurchases(
        instance, providesFirebasePurchasesProvider.get());
    PurchasesHistoryActivity_MembersInjector.injectFirebaseAuthentication(
        instance, providesFirebaseAuthenticationProvider.get());
    return instance;
  }

  /**
   * The worker gets one new ads-removal use case, which in turn holds its own BillingHelper.
   */
  private CheckAdsRemoveStateWorker injectCheckAdsRemoveStateWorker(
      CheckAdsRemoveStateWorker instance) {
    CheckAdsRemoveStateWorker_MembersInjector.injectUpdateAdsRemovedState(
        instance, getUpdateAdsRemovedStateUseCaseImpl());
    return instance;
  }

  /**
   * Schedulers are injected separately from the migration use case, so the worker and the rest of
   * the app share one SchedulersProvider.
   */
  private MigrateFirestoreBucketsWorker injectMigrateFirestoreBucketsWorker(
      MigrateFirestoreBucketsWorker instance) {
    MigrateFirestoreBucketsWorker_MembersInjector.injectMigrateFirestoreBuckets(
        instance, getMigrateFirestoreBucketsUseCaseImpl());
    MigrateFirestoreBucketsWorker_MembersInjector.injectSchedulers(
        instance, providesSchedulersProvider.get());
    return instance;
  }

  /**
   * The Drive worker receives the Drive service and preferences, both repositories and a new
   * backup use case over those same repositories.
   */
  private SyncDataGoogleDriveWorker injectSyncDataGoogleDriveWorker(
      SyncDataGoogleDriveWorker instance) {
    SyncDataGoogleDriveWorker_MembersInjector.injectDriveApiService(
        instance, providesDriveApiServiceProvider.get());
    SyncDataGoogleDriveWorker_MembersInjector.injectDriveSharedPrefs(
        instance, providesDriveSharedPrefsProvider.get());
    SyncDataGoogleDriveWorker_MembersInjector.injectCategoryRepository(
        instance, categoryRepositoryProvider.get());
    SyncDataGoogleDriveWorker_MembersInjector.injectBucketRepository(
        instance, bucketRepositoryProvider.get());
    SyncDataGoogleDriveWorker_MembersInjector.injectBackUpToLocalUseCase(
        instance, getBackUpToLocalUseCaseImpl());
    return instance;
  }

  /**
   * Holds the activity to inject. seedInstance rejects null with checkNotNull, and build() throws
   * IllegalStateException naming SplashActivity if no instance was seeded.
   */
  private final class SplashActivitySubcomponentBuilder
      extends ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public ActivityBindingModule_SplashActivity.SplashActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      // The subcomponent ignores the seeded activity; its only job is to inject the activity later
      // passed to inject().
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same contract as the splash builder: one non-null activity must be seeded before build().
   */
  private final class BucketTodoListActivitySubcomponentBuilder
      extends ActivityBindingModule_BucketTodoListActivity.BucketTodoListActivitySubcomponent.Builder {
    private BucketTodoListActivity seedInstance;

    @Override
    public ActivityBindingModule_BucketTodoListActivity.BucketTodoListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BucketTodoListActivity.class.getCanonicalName() + " must be set");
      }
      return new BucketTodoListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BucketTodoListActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same seed-then-build contract, for the recommended photos viewer.
   */
  private final class RecommendedPhotosViewerActivitySubcomponentBuilder
      extends ActivityBindingModule_RecommendedPhotosViewerActivity.RecommendedPhotosViewerActivitySubcomponent.Builder {
    private RecommendedPhotosViewerActivity seedInstance;

    @Override
    public ActivityBindingModule_RecommendedPhotosViewerActivity.RecommendedPhotosViewerActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RecommendedPhotosViewerActivity.class.getCanonicalName() + " must be set");
      }
      return new RecommendedPhotosViewerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecommendedPhotosViewerActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same seed-then-build contract, for the search screen.
   */
  private final class SearchActivitySubcomponentBuilder
      extends ActivityBindingModule_SearchActivity.SearchActivitySubcomponent.Builder {
    private SearchActivity seedInstance;

    @Override
    public ActivityBindingModule_SearchActivity.SearchActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Unlike the other builders, this one also carries a LoginActivityModule, which the subcomponent
   * needs to create the presenter.
   */
  private final class LoginActivitySubcomponentBuilder
      extends ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.Builder {
    private LoginActivityModule loginActivityModule;

    private LoginActivity seedInstance;

    @Override
    public ActivityBindingModule_LoginActivity.LoginActivitySubcomponent build() {
      // No setter for the module exists in this builder, so build() always creates a default
      // LoginActivityModule, and it does so before the seed check.
      if (loginActivityModule == null) {
        this.loginActivityModule = new LoginActivityModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Seeds a Service rather than an Activity; null is rejected and build() fails if nothing was
   * seeded.
   */
  private final class EvleniaMessagingServiceSubcomponentBuilder
      extends ServiceBindingModule_EvleniaMessagingService.EvleniaMessagingServiceSubcomponent.Builder {
    private EvleniaMessagingService seedInstance;

    @Override
    public ServiceBindingModule_EvleniaMessagingService.EvleniaMessagingServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EvleniaMessagingService.class.getCanonicalName() + " must be set");
      }
      return new EvleniaMessagingServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EvleniaMessagingService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  /**
   * Collects the modules and the Application. No module setters are present, so build()
   * default-constructs all seven modules.
   */
  private static final class Builder implements AppComponent.Builder {
    private FirebaseModule firebaseModule;

    private RoomModule roomModule;

    private AndroidModule androidModule;

    private AppModule appModule;

    private RetrofitModule retrofitModule;

    private UseCaseModule useCaseModule;

    private InAppPurchaseModule inAppPurchaseModule;

    private Application application;

    @Override
    public AppComponent build() {
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      if (roomModule == null) {
        this.roomModule = new RoomModule();
      }
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      if (inAppPurchaseModule == null) {
        this.inAppPurchaseModule = new InAppPurchaseModule();
      }
      // Only the Application is required; without it, building fails at once instead of later,
      // when a context is first needed.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(
          firebaseModule,
          roomModule,
          androidModule,
          appModule,
          retrofitModule,
          useCaseModule,
          inAppPurchaseModule,
          application);
    }

    @Override
    public Builder application(Application application) {
      // checkNotNull returns its argument, so a null Application fails here with a
      // NullPointerException. Returning this allows call chaining.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * An inner class, so it reaches the parent's cached providers through DaggerAppComponent.this. A
   * new instance, and with it a new presenter, exists for each SplashActivity.
   */
  private final class SplashActivitySubcomponentImpl
      implements
          ActivityBindingModule_SplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
    }

    /**
     * Writes default categories through the category DAO and context directly. The DAO comes from
     * the shared database each time.
     */
    private CreateDefaultCategoriesUseCaseImpl getCreateDefaultCategoriesUseCaseImpl() {
      return new CreateDefaultCategoriesUseCaseImpl(
          DaggerAppComponent.this.providesApplicationContextProvider.get(), getCategoryDao());
    }

    /**
     * The presenter is built fresh per injection from the new use case plus the cached
     * preferences, authentication and schedulers.
     */
    private SplashPresenterImpl getSplashPresenterImpl() {
      return new SplashPresenterImpl(
          getCreateDefaultCategoriesUseCaseImpl(),
          DaggerAppComponent.this.providesSharedPrefsHelperProvider.get(),
          DaggerAppComponent.this.providesFirebaseAuthenticationProvider.get(),
          DaggerAppComponent.this.providesSchedulersProvider.get());
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * Fills the presenter first, then preferences and WorkManager; each field is independent, so
     * the order carries no dependency.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectPresenter(instance, getSplashPresenterImpl());
      SplashActivity_MembersInjector.injectSharedPrefs(
          instance, DaggerAppComponent.this.providesSharedPrefsHelperProvider.get());
      SplashActivity_MembersInjector.injectWorkManager(
          instance, DaggerAppComponent.this.providesWorkManagerProvider.get());
      return instance;
    }
  }

  /**
   * Holds no state of its own; every object it injects comes from the parent's cached providers.
   */
  private final class BucketTodoListActivitySubcomponentImpl
      implements
          ActivityBindingModule_BucketTodoListActivity.BucketTodoListActivitySubcomponent {
    private BucketTodoListActivitySubcomponentImpl(BucketTodoListActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(BucketTodoListActivity activity) {
      injectBucketTodoListActivity(activity);
    }

    private BucketTodoListActivity injectBucketTodoListActivity(
        BucketTodoListActivity instance) {
      BaseActivityV2_MembersInjector.injectSharedPrefs(
          instance, DaggerAppComponent.this.providesSharedPrefsHelperProvider.get());
      BucketTodoListActivity_MembersInjector.injectBucketRepository(
          instance, DaggerAppComponent.this.bucketRepositoryProvider.get());
      BucketTodoListActivity_MembersInjector.injectSchedulers(
          instance, DaggerAppComponent.this.providesSchedulersProvider.get());
      return instance;
    }
  }

  /**
   * Injects the cached Unsplash service straight into the activity, without a repository in
   * between.
   */
  private final class RecommendedPhotosViewerActivitySubcomponentImpl
      implements
          ActivityBindingModule_RecommendedPhotosViewerActivity.RecommendedPhotosViewerActivitySubcomponent {
    private RecommendedPhotosViewerActivitySubcomponentImpl(
        RecommendedPhotosViewerActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(RecommendedPhotosViewerActivity activity) {
      injectRecommendedPhotosViewerActivity(activity);
    }

    private RecommendedPhotosViewerActivity injectRecommendedPhotosViewerActivity(
        RecommendedPhotosViewerActivity instance) {
      BaseActivityV2_MembersInjector.injectSharedPrefs(
          instance, DaggerAppComponent.this.providesSharedPrefsHelperProvider.get());
      RecommendedPhotosViewerActivity_MembersInjector.injectUnsplashService(
          instance, DaggerAppComponent.this.unsplashServiceProvider.get());
      RecommendedPhotosViewerActivity_MembersInjector.injectSchedulers(
          instance, DaggerAppComponent.this.providesSchedulersProvider.get());
      return instance;
    }
  }

  private final class SearchActivitySubcomponentImpl
      implements
          ActivityBindingModule_SearchActivity.SearchActivitySubcomponent {
    private SearchActivitySubcomponentImpl(SearchActivitySubcomponentBuilder builder) {
    }

    /**
     * A new search use case per SearchActivity, built over the shared bucket and inspiration
     * repositories, so results reflect the same cached data.
     */
    private SearchUseCaseImpl getSearchUseCaseImpl() {
      return new SearchUseCaseImpl(
          DaggerAppComponent.this.bucketRepositoryProvider.get(), DaggerAppComponent.this.inspirationRepositoryProvider.get());
    }

    @Override
    public void inject(SearchActivity activity) {
      injectSearchActivity(activity);
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      BaseActivityV2_MembersInjector.injectSharedPrefs(
          instance, DaggerAppComponent.this.providesSharedPrefsHelperProvider.get());
      SearchActivity_MembersInjector.injectSearchUseCase(instance, getSearchUseCaseImpl());
      SearchActivity_MembersInjector.injectSchedulersProvider(
          instance, DaggerAppComponent.this.providesSchedulersProvider.get());
      return instance;
    }
  }

  /**
   * Keeps the LoginActivityModule that its builder created, because the presenter is obtained
   * through that module.
   */
  private final class LoginActivitySubcomponentImpl
      implements
          ActivityBindingModule_LoginActivity.LoginActivitySubcomponent {
    private final LoginActivityModule loginActivityModule;

    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {
      this.loginActivityModule = builder.loginActivityModule;
    }

    private LoginPresenter getLoginPresenter() {
      // Builds a new LoginPresenter on each call from the module and four shared objects:
      // authentication, user profile, user repository and schedulers.
      return LoginActivityModule_Presenter$app_releaseFactory.proxyPresenter$app_release(
          loginActivityModule,
          DaggerAppComponent.this.providesFirebaseAuthenticationProvider.get(),
          DaggerAppComponent.this.providesFirebaseUserProfileProvider.get(),
          DaggerAppComponent.this.userRepositoryProvider.get(),
          DaggerAppComponent.this.providesSchedulersProvider.get());
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * Preferences are set through the base-class injector, followed by the activity's own
     * presenter.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivityV2_MembersInjector.injectSharedPrefs(
          instance, DaggerAppComponent.this.providesSharedPrefsHelperProvider.get());
      LoginActivity_MembersInjector.injectPresenter(instance, getLoginPresenter());
      return instance;
    }
  }

  /**
   * Stateless like the activity subcomponents. It gives the messaging service the same profile
   * store and schedulers as the rest of the app.
   */
  private final class EvleniaMessagingServiceSubcomponentImpl
      implements
          ServiceBindingModule_EvleniaMessagingService.EvleniaMessagingServiceSubcomponent {
    private EvleniaMessagingServiceSubcomponentImpl(
        EvleniaMessagingServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(EvleniaMessagingService service) {
      injectEvleniaMessagingService(service);
    }

    private EvleniaMessagingService injectEvleniaMessagingService(
        EvleniaMessagingService instance) {
      EvleniaMessagingService_MembersInjector.injectFirebaseUserProfile(
          instance, DaggerAppComponent.this.providesFirebaseUserProfileProvider.get());
      EvleniaMessagingService_MembersInjector.injectSchedulers(
          instance, DaggerAppComponent.this.providesSchedulersProvider.get());
      return instance;
    }
  }
}
