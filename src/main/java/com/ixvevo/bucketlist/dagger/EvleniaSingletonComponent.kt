/*
 * Wires the newer screens' dependencies by calling module provide functions and constructors
 * directly. Firebase, network, preference and Room objects feed repositories and billing helpers,
 * and those feed use cases built per request. The outer instance owns all shared state; its inner
 * retained, activity and view model classes keep only a lifecycle, an activity or a saved-state
 * handle, and read the outer properties, so every screen and view model built through them sees
 * the same repositories. Lazy bodies may refer to properties declared after them, because none
 * runs until construction has finished.
 */
package com.ixvevo.bucketlist.dagger

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.base.BaseActivityV2
import app.billing.BillingRepository
import app.billing.usecase.PremiumChecker
import app.billing.usecase.PremiumStatusChecker
import app.bucket.db.BucketDao
import app.bucket.db.CategoryDao
import app.bucket.db.CustomListDao
import app.bucket.db.CustomListItemDao
import app.bucket.db.InspirationCollectionDao
import app.bucket.db.InspirationDao
import app.bucket.db.PhotoUploadDao
import app.bucket.db.RecommendPhotoDao
import app.bucket.db.UserDao
import app.bucket.details.BucketActionsViewModel
import app.bucket.details.BucketDetailsViewModel
import app.bucket.feature.AllCategoriesLoader
import app.bucket.feature.BucketFeatureImageDeleter
import app.bucket.feature.BucketFeatureImageUpdater
import app.bucket.feature.BucketFeatureImageResolver
import app.bucket.feature.BucketUpdateUseCase
import app.bucket.feature.PlaceCountryGrouper
import app.buckets.state.DashboardViewModel
import app.backup.BackupViewModel
import app.billing.usecase.ActiveSubscriptionLoader
import app.billing.usecase.PurchaseFlowLauncher
import app.billing.usecase.SkuPurchaseLauncher
import app.category.CategoryBucketsSource
import app.category.CategoryDeleter
import app.category.CategoryFeatureImageDeleter
import app.category.CategoryFeatureImageUpdater
import app.category.CreateCustomListUseCase2
import app.category.CustomListBucketsLoader
import app.category.CustomListBucketsUpdater
import app.category.CustomListInvitesUseCase
import app.category.CustomListMembersUseCase
import app.category.CustomListUseCase
import app.category.SearchableCustomListUsers
import app.category.managemembers.CustomListMembersViewModel
import app.evlenia.addbucket.AddBucketViewModel
import app.evlenia.widget.BucketViewModel
import app.evlenia.widget.CountdownWidgetStore
import app.inspiration.collection.InspirationCollectionDetailsViewModel
import app.map.MapViewModel
import app.seldaria.SeldaRiaViewModel
import app.subscription.SubscriptionViewModel
import categorydetails.CategoryDetailsViewModel
import app.tallatia.TallaTiaListener
import app.di.AppEntryPoint
import app.di.context.ServiceModule
import app.di.module.DatabaseModule
import app.di.module.FirebaseModule
import app.di.module.NetworkModule
import app.di.module.StorageModule
import app.firestore.AuthDataSource
import app.firestore.FirebaseStorageHelper
import app.firestore.FirestoreBucketStore
import app.firestore.FirestoreCategoryRepository
import app.firestore.FirestoreCustomListRepository
import app.firestore.FirestoreInspirationRepository
import app.firestore.FirestorePurchaseSource
import app.firestore.FirestoreUserProfileSource
import app.login.LoginActivityInjector
import app.login.LoginActivityMembersInjector
import app.login.LoginPresenter
import app.network.NetworkManager
import app.prefs.AppPrefs
import app.purchase.di.PurchaseModule
import app.settings.Settings
import app.settings.SharedPrefs
import billing.BillingManager
import bugreport.BugReportCreator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tallatix.evlenia.core.database.room.EvleniaDatabase
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.BucketRepository2
import com.tallatix.evlenia.core.repositories.CategoryRepository
import com.tallatix.evlenia.core.repositories.CategoryRepositoryImpl
import com.tallatix.evlenia.core.repositories.CustomListRepository
import com.tallatix.evlenia.core.repositories.CustomListRepositoryImpl
import com.tallatix.evlenia.core.repositories.CustomListRepositoryImpl2
import com.tallatix.evlenia.core.repositories.LocationIqRepository
import com.tallatix.evlenia.core.repositories.RecommendPhotoRepositoryImpl
import com.tallatix.evlenia.core.repositories.InspirationRepository
import com.tallatix.evlenia.core.repositories.InspirationRepositoryImpl
import com.tallatix.evlenia.core.repositories.PhotoUploadRepository
import com.tallatix.evlenia.core.repositories.PhotoUploadRepository2
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.core.repositories.UserRepositoryImpl
import com.tallatix.evlenia.bucket.details.BucketsActivity
import com.tallatix.evlenia.bucket.photos.RecommendedPhotosViewModel
import com.tallatix.evlenia.bucket.photos.RecommendedPhotosViewerActivity
import com.tallatix.evlenia.bucket.searchlocation.SearchLocationActivity
import com.tallatix.evlenia.bucket.searchlocation.SearchLocationViewModel
import com.tallatix.evlenia.bucket.share.ShareBucketActivity
import com.tallatix.evlenia.bucket.todolist.BucketTodoListActivity
import com.tallatix.evlenia.bucket.todolist.TodoListActivityInjector
import com.tallatix.evlenia.bucket.todolist.TodoListViewModel
import com.tallatix.evlenia.bucket.add.AddBucketActivity
import com.tallatix.evlenia.bucket.usecases.DeleteBucketUseCaseImpl
import com.tallatix.evlenia.bucket.usecases.UpdatePrivacyUseCaseImpl
import com.tallatix.evlenia.category.feature.addcategory.AddCategoryActivity
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListActivity
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListViewModel
import com.tallatix.evlenia.category.feature.categorydetails.CategoryDetailsActivity
import com.tallatix.evlenia.category.feature.categoryicons.CategoryIconsActivity
import com.tallatix.evlenia.category.feature.elnoren.ElnoRenActivity
import com.tallatix.evlenia.category.feature.elnoren.viewmodel.ElnoRenViewModel
import com.tallatix.evlenia.category.feature.managemembers.ManageMembersActivity
import com.tallatix.evlenia.category.feature.tallatia.TallaTiaActivity
import com.tallatix.evlenia.category.feature.tallatia.TallaTiaViewModel
import com.tallatix.evlenia.category.usecase.UpdateCustomListFeatureImageUseCaseImpl
import com.tallatix.evlenia.dashboard.features.DashboardActivity
import com.tallatix.evlenia.dashboard.features.backup.BackupActivity
import com.tallatix.evlenia.dashboard.features.map.MapActivity
import com.tallatix.evlenia.dashboard.features.map.MapActivityInjector
import com.tallatix.evlenia.dashboard.features.backup.RestoreActivity
import com.tallatix.evlenia.dashboard.features.profile.AccountActivity
import com.tallatix.evlenia.dashboard.features.profile.ProfileActivity
import com.tallatix.evlenia.dashboard.features.search.SearchActivity
import com.tallatix.evlenia.dashboard.features.seldaria.SeldaRiaActivity
import com.tallatix.evlenia.dashboard.features.sortcategories.SortCategoriesActivity
import com.tallatix.evlenia.dashboard.usecases.AddInspirationUseCaseImpl
import categories.CategoriesViewModel
import com.tallatix.evlenia.dashboard.usecases.AcceptInvitationUseCase
import com.tallatix.evlenia.dashboard.usecases.BucketsByCategoryUseCase
import com.tallatix.evlenia.dashboard.usecases.CategoryProgressUseCase
import com.tallatix.evlenia.dashboard.usecases.CustomListProgressUseCase
import com.tallatix.evlenia.dashboard.usecases.CustomListSyncRepository
import com.tallatix.evlenia.dashboard.usecases.BackupPreviewReader
import com.tallatix.evlenia.dashboard.usecases.RestoreFromLocalUseCaseImpl
import com.tallatix.evlenia.dashboard.usecases.SearchUseCase
import com.tallatix.evlenia.dashboard.usecases.SignOutUseCase
import com.tallatix.evlenia.dashboard.usecases.UpdateProfileImageUseCase
import com.tallatix.evlenia.iap.purchasehistory.PurchasesHistoryActivity
import com.tallatix.evlenia.iap.subscription.SubscriptionActivity
import com.tallatix.evlenia.inspiration.collection.InspirationCollectionDetailsActivity
import com.tallatix.evlenia.inspiration.details.InspirationsActivity
import com.ixvevo.bucketlist.modules.lockscreen.PinLockActivity
import com.ixvevo.bucketlist.widget.CountdownSettingsActivity
import com.ixvevo.bucketlist.widget.CountdownSettingsActivityInjector
import com.tallatix.evlenia.dashboard.usecases.BackUpToLocalUseCaseImpl
import com.tallatix.evlenia.dashboard.usecases.DashboardBucketsUseCase
import com.tallatix.evlenia.dashboard.usecases.DataSyncUseCase
import com.tallatix.evlenia.dashboard.usecases.DistinctDashboardBucketsUseCase
import com.tallatix.evlenia.dashboard.usecases.ExportImportUseCase
import com.tallatix.evlenia.dashboard.usecases.FixEmptyUserIdUseCase
import com.tallatix.evlenia.dashboard.usecases.LoadBucketsUseCase
import com.tallatix.evlenia.dashboard.usecases.RemoteConfigForceUpdateSource
import com.tallatix.evlenia.dashboard.usecases.RequireLoginUseCase
import com.tallatix.evlenia.login.LoginActivity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import explore2.ExploreViewModel
import javax.inject.Provider
import categories2.SortCategoriesViewModel
import inspiration.details.InspirationDetailsViewModel

/**
 * The singleton part of the application graph, written by hand in the place of Hilt's generated
 * SingletonC: it is held by DaggerAppComponent and reached through EvleniaApp.generatedComponent().
 * Each `by lazy` binding is one instance for the life of the application (like DoubleCheck); the
 * get*() functions build a new object on every call.
 *
 * Hilt's managers walk it as: application -> [retainedComponentBuilder] -> [RetainedComponent]
 * -> [ActivityComponentImpl] (injects every current screen, hands out the view model factory)
 * -> [ViewModelComponentImpl] (creates the view models with their dependencies).
 */
class EvleniaSingletonComponent(
    private val context: Context,
    private val sharedPreferencesProvider: Provider<SharedPreferences>,
) : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    di.AppComponent,
    AppEntryPoint {

    /**
     * Created eagerly in declaration order when the component is constructed, before any lazy body
     * can run; every binding below calls their provide functions directly instead of going through
     * generated factories.
     */
    private val firebaseModule = FirebaseModule()
    private val networkModule = NetworkModule()
    private val storageModule = StorageModule()
    private val databaseModule = DatabaseModule()
    private val serviceModule = ServiceModule()
    private val purchaseModule = PurchaseModule()

    // Android and Firebase
    private val firebaseAuth: FirebaseAuth by lazy { firebaseModule.provideFirebaseAuth() }
    /**
     * Built from the constructor's context, the same one every context-taking binding in this
     * class receives.
     */
    private val analytics: FirebaseAnalytics by lazy { firebaseModule.provideFirebaseAnalytics(context) }
    private val remoteConfig: FirebaseRemoteConfig by lazy { firebaseModule.provideRemoteConfig() }
    /**
     * The credential manager is built inline and kept nowhere else; because the lazy body runs
     * once, the auth source holds the only one this component creates, and first access also
     * builds firebaseAuth.
     */
    private val authDataSource: AuthDataSource by lazy {
        firebaseModule.provideAuthRepository(firebaseAuth, firebaseModule.provideCredentialManager(context))
    }
    private val network: NetworkManager by lazy { networkModule.provideNetworkManager(context) }
    /**
     * First read pulls in firebaseAuth and network if they are not built yet; the one helper is
     * then shared by bucket updates, inspiration adds, custom list images, profile photos and the
     * di.AppComponent accessor.
     */
    private val storageHelper: FirebaseStorageHelper by lazy {
        firebaseModule.provideStorageRepository(context, firebaseAuth, network)
    }
    /**
     * One instance backs the bucket repository, the inspiration repository and every
     * DataSyncUseCase, so all three go through the same remote store.
     */
    private val firestoreBuckets: FirestoreBucketStore by lazy {
        firebaseModule.provideProfileRepository(firebaseAuth, network)
    }
    /**
     * Shared by the category repository and each DataSyncUseCase.
     */
    private val firestoreCategories: FirestoreCategoryRepository by lazy {
        firebaseModule.provideTripRepository(firebaseAuth, network)
    }
    /**
     * The remote custom list store: both list repositories, the invitation and sync helpers of
     * CategoriesViewModel and the members screen all use this one instance.
     */
    private val firestoreCustomLists: FirestoreCustomListRepository by lazy {
        firebaseModule.provideNoteRepository(firebaseAuth, network)
    }
    /**
     * Reads settings, declared further down; this works because the body runs on first access,
     * after construction has created the settings delegate, so nothing may read this property from
     * a constructor-time initializer.
     */
    private val firestoreInspirations: FirestoreInspirationRepository by lazy {
        firebaseModule.provideSyncRepository(firebaseAuth, settings, network)
    }
    /**
     * Used by the billing manager, the billing repository and the purchases history screen.
     */
    private val firestorePurchases: FirestorePurchaseSource by lazy {
        firebaseModule.provideTagRepository(firebaseAuth, network)
    }
    /**
     * Read by the user repository and by each FixEmptyUserIdUseCase from requireLoginUseCase().
     */
    private val firestoreUserProfile: FirestoreUserProfileSource by lazy {
        firebaseModule.provideStatRepository(firebaseAuth, network)
    }

    // Preferences
    private val settings: Settings by lazy { storageModule.provideRemoteStore(context) }
    /**
     * The provider is asked once, on first read; the SharedPreferences it returns then stays in
     * this store for the component's life.
     */
    private val sharedPrefs: SharedPrefs by lazy {
        storageModule.providePreferenceStore(sharedPreferencesProvider.get())
    }
    /**
     * Set on each screen passed to injectBase as uiSharedPrefs, and passed to DashboardViewModel,
     * CategoriesViewModel and both dashboard bucket use cases.
     */
    private val appPrefs: AppPrefs by lazy { serviceModule.provideDataSource(context) }

    // Room: every DAO comes from the one database
    private val bucketDao: BucketDao get() = databaseModule.provideCacheDao(context)
    private val categoryDao: CategoryDao get() = databaseModule.provideSessionDao(context)
    private val customListDao: CustomListDao get() = databaseModule.provideTripDao(context)
    private val customListItemDao: CustomListItemDao get() = databaseModule.provideProfileDao(context)
    private val inspirationDao: InspirationDao get() = databaseModule.provideStatDao(context)
    private val recommendPhotoDao: RecommendPhotoDao get() = databaseModule.provideDraftDao(context)
    private val photoUploadDao: PhotoUploadDao get() = databaseModule.provideUserDao(context)
    private val inspirationCollectionDao: InspirationCollectionDao
        get() = databaseModule.provideNoteDao(context)
    /**
     * Skips DatabaseModule and asks EvleniaDatabase.getDatabase(context) for userDao() on each
     * read.
     */
    private val userDao: UserDao get() = EvleniaDatabase.getDatabase(context).userDao()

    // Repositories
    private val users: UserRepository by lazy {
        // userDao is evaluated once here, so the repository holds that one DAO; the first read of
        // users also builds firestoreUserProfile, authDataSource and firebaseAuth.
        UserRepositoryImpl(userDao, firestoreUserProfile, authDataSource)
    }
    /**
     * Needs users, so the first read of categories also builds the user repository if it does not
     * exist yet.
     */
    private val categories: CategoryRepository by lazy {
        CategoryRepositoryImpl(context, categoryDao, firestoreCategories, settings, users)
    }
    private val buckets: BucketRepository by lazy {
        // Arguments run left to right: the first read of buckets reads bucketDao, then builds
        // categories and with it users, then firestoreBuckets and settings; by the last argument
        // users already exists and is reused.
        BucketRepository2(bucketDao, categories, firestoreBuckets, settings, users)
    }
    private val inspirations: InspirationRepository by lazy {
        // Takes the inspiration and collection DAOs, both the inspiration and bucket remote
        // stores, and categories, users, sharedPrefs and settings, so its first access can build
        // much of the Firebase side at once.
        InspirationRepositoryImpl(
            inspirationDao,
            inspirationCollectionDao,
            firestoreInspirations,
            firestoreBuckets,
            categories,
            users,
            sharedPrefs,
            settings,
        )
    }
    /**
     * Wraps photoUploadDao; shared by both dashboard bucket use cases, the category and bucket
     * image updaters, the feature image resolver and photoUploadRepository().
     */
    private val photoUploads: PhotoUploadRepository by lazy { PhotoUploadRepository2(photoUploadDao) }
    private val customLists: CustomListRepository by lazy {
        // Also receives bucketDao, unlike customListItems below; this is the list repository that
        // every list screen and use case uses apart from TallaTia's.
        CustomListRepositoryImpl2(customListDao, customListItemDao, firestoreCustomLists, settings, users, bucketDao)
    }
    /**
     * A separate repository over the item DAO and remote list store only; just TallaTiaViewModel's
     * loader and updater take it, and the updater gets customLists as well.
     */
    private val customListItems by lazy { CustomListRepositoryImpl(customListItemDao, firestoreCustomLists) }
    /**
     * The photo-search Retrofit client and its service are built inside this body, so one client
     * serves both RecommendedPhotosViewModel and AddBucketViewModel.
     */
    private val photoSearch by lazy {
        RecommendPhotoRepositoryImpl(
            networkModule.provideAlternateApiService(networkModule.provideUnsplashRetrofit()),
            recommendPhotoDao,
        )
    }
    /**
     * PlaceCountryGrouper in SearchLocationViewModel is its only user, so this repository and its
     * Retrofit client are first built when that view model is first created; remote config goes in
     * beside the API service.
     */
    private val locations by lazy {
        LocationIqRepository(
            networkModule.provideApiService(networkModule.provideLocationIqRetrofit()),
            remoteConfig,
        )
    }

    // Billing
    private val billingManager: BillingManager by lazy {
        // Both purchase launchers of SubscriptionViewModel and billingRepository share this
        // manager, which also receives users.
        purchaseModule.providePurchaseManager(firestorePurchases, users)
    }
    private val billingRepository: BillingRepository by lazy {
        // The billing wrapper is made once inside this body from context.
        BillingRepository(purchaseModule.provideBillingWrapper(context), firestorePurchases, billingManager)
    }
    /**
     * One premium check shared by every screen through injectBase, the extra checkPremiumStatus
     * fields and each view model that takes premium.
     */
    private val premium: PremiumChecker by lazy { PremiumStatusChecker(users, billingRepository) }

    // Use cases, new on every call
    private fun getLoadBucketsUseCase() = LoadBucketsUseCase(users, buckets)

    /**
     * Takes the same five arguments as getDashboardBucketsUseCase; DashboardViewModel and
     * SeldaRiaViewModel each receive one fresh instance of both.
     */
    private fun getDistinctDashboardBucketsUseCase() =
        DistinctDashboardBucketsUseCase(users, buckets, photoUploads, sharedPrefs, appPrefs)

    private fun getDashboardBucketsUseCase() =
        DashboardBucketsUseCase(users, buckets, photoUploads, sharedPrefs, appPrefs)

    /**
     * InspirationDetailsViewModel and InspirationCollectionDetailsViewModel each get their own
     * instance.
     */
    private fun getAddInspirationUseCase() = AddInspirationUseCaseImpl(users, inspirations, storageHelper, buckets)

    /**
     * Called by BucketDetailsViewModel directly and inside each DeleteBucketUseCaseImpl, so those
     * hold separate instances.
     */
    private fun getUpdatePrivacyUseCase() = UpdatePrivacyUseCaseImpl(users, inspirations)

    private fun getUpdateBucketUseCase() =
        BucketUpdateUseCase(context, buckets, inspirations, users, storageHelper, analytics)

    /**
     * Returns a BucketFeatureImageResolver; each of the four view models that ask for it gets its
     * own.
     */
    private fun getLoadBucketDetailsUseCase() = BucketFeatureImageResolver(buckets, photoUploads, users)

    /**
     * AddCustomListViewModel calls this twice, so the create use case inside it and the view model
     * hold two distinct instances.
     */
    private fun getUpdateCustomListFeatureImageUseCase() =
        UpdateCustomListFeatureImageUseCaseImpl(customLists, storageHelper)

    /**
     * CategoryDetailsViewModel calls this twice: one source goes to the view model, another into
     * its CategoryDeleter.
     */
    private fun getCategoryBucketsProvider() = CategoryBucketsSource(users, buckets, categories, customLists)

    /**
     * Builds its own DataSyncUseCase on every call; AccountActivity calls this three times, so one
     * injection creates three sign-out use cases and three sync use cases.
     */
    private fun getSignOutUseCase() =
        SignOutUseCase(authDataSource, users, buckets, categories, sharedPrefs, getDataSyncUseCase())

    /**
     * The DAO getters are read as arguments here, so each new use case gets whatever
     * DatabaseModule returns at that moment.
     */
    private fun getDataSyncUseCase() =
        DataSyncUseCase(users, firestoreBuckets, firestoreCategories, bucketDao, categoryDao, sharedPrefs, settings)

    // di.AppComponent: SyncDataWorker's entry point
    override fun userRepository(): UserRepository = users

    /**
     * The same instance injectBase sets as networkManager.
     */
    override fun networkManager(): NetworkManager = network

    /**
     * New on each call, with a new LoadBucketsUseCase inside; BackupActivity's backupToLocal gets
     * one of these.
     */
    override fun exportImportUseCase(): ExportImportUseCase =
        BackUpToLocalUseCaseImpl(context, categories, getLoadBucketsUseCase())

    override fun premiumChecker(): PremiumChecker = premium

    /**
     * Returns a new FixEmptyUserIdUseCase on each call, under the RequireLoginUseCase type.
     */
    override fun requireLoginUseCase(): RequireLoginUseCase =
        FixEmptyUserIdUseCase(firestoreUserProfile, users, sharedPrefs)

    override fun firebaseStorageHelper(): FirebaseStorageHelper = storageHelper

    /**
     * The same lazy instance as the AppEntryPoint property below, so both entry points reach one
     * bucket repository.
     */
    override fun bucketRepository(): BucketRepository = buckets

    override fun categoryRepository(): CategoryRepository = categories

    override fun photoUploadRepository(): PhotoUploadRepository = photoUploads

    // AppEntryPoint: the receivers' entry point
    override val userRepository: UserRepository get() = users

    override val bucketRepository: BucketRepository get() = buckets

    override val categoryRepository: CategoryRepository get() = categories

    /**
     * The same analytics object that screens and bucket update use cases receive.
     */
    override val firebaseAnalytics: FirebaseAnalytics get() = analytics

    /**
     * Every call returns a new builder and every build() a new RetainedComponent, so two builds
     * share no retained state, only the outer singletons.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            // The holder is not stored; the method returns the same builder so calls chain.
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

            override fun build(): ActivityRetainedComponent = RetainedComponent()
        }

    /**
     * Lives as long as an activity's view model store, across configuration changes.
     */
    inner class RetainedComponent :
        ActivityRetainedComponent,
        GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * Each retained component owns its own lifecycle object, handed to Hilt through
         * getActivityRetainedLifecycle.
         */
        private val lifecycle = RetainedLifecycleImpl()

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

        /**
         * A new builder per call; activity() must run before build(), because build() applies !!
         * to the stored activity and throws NullPointerException while it is still null.
         */
        override fun activityComponentBuilder(): ActivityComponentBuilder =
            object : ActivityComponentBuilder {
                private var activity: Activity? = null

                // apply returns this builder after storing the activity, so the call chains into
                // build().
                override fun activity(activity: Activity) = apply { this.activity = activity }

                override fun build(): ActivityComponent = ActivityComponentImpl(activity!!)
            }
    }

    /**
     * One component class for every current screen: each inject method sets the screen's @Inject
     * fields and those of its base activity.
     */
    inner class ActivityComponentImpl(private val activity: Activity) :
        ActivityComponent,
        GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        di.DashboardComponent,
        LoginActivityInjector,
        addbucket.AddBucketComponent,
        addcategory.AddCategoryActivityInjector,
        addcustomlist.AddCustomListActivityInjector,
        TallaTiaListener,
        backup.BackupComponent,
        backup.RestoreComponent,
        categorydetails.CategoryDetailsActivityInjector,
        categoryicons.CategoryIconsActivityInjector,
        collection.InspirationCollectionComponent,
        TodoListActivityInjector,
        dashboard.features.sortcategories.SortCategoriesComponent,
        dashboard.profile.AccountComponent,
        dashboard.profile.ProfileComponent,
        details.BucketsComponent,
        elnoren.ElnoRenActivityInjector,
        inspiration.InspirationsComponent,
        lockscreen.PinLockComponent,
        managemembers.ManageMembersActivityInjector,
        photos.PhotosComponent,
        purchases.PurchasesHistoryComponent,
        search.SearchComponent,
        searchlocation.SearchLocationComponent,
        seldaria.SeldaRiaComponent,
        share.ShareBucketComponent,
        subscription.SubscriptionComponent,
        CountdownSettingsActivityInjector,
        MapActivityInjector {

        /**
         * viewModelKeys() builds the full provider map once only to read its class keys, and the
         * ViewModelComponentBuilderImpl passed beside it creates the component whose map builds
         * view models.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                viewModelKeys(),
                ViewModelComponentBuilderImpl(),
            )

        /**
         * Sets the four BaseActivityV2 fields shared by the screens; every inject method here
         * calls it first except the CountdownSettingsActivity one, so a new inject method must
         * call it to get these fields.
         */
        private fun injectBase(instance: BaseActivityV2) {
            instance.sharedPrefs = sharedPrefs
            instance.uiSharedPrefs = appPrefs
            instance.networkManager = network
            instance.checkPremium = premium
        }

        /**
         * miscSharedPrefs gets the same store as the base sharedPrefs field, and a new
         * RemoteConfigForceUpdateSource is built per injection over the shared remote config.
         */
        override fun inject(activity: DashboardActivity) {
            injectBase(activity)
            activity.firebaseAnalytics = analytics
            activity.checkForceUpdate = RemoteConfigForceUpdateSource(remoteConfig)
            activity.userRepository = users
            activity.categoryRepository = categories
            activity.miscSharedPrefs = sharedPrefs
        }

        /**
         * Goes through LoginActivityMembersInjector's static setters; a new LoginPresenter and
         * BugReportCreator are made per injection, while the presenter and the use case field
         * share one authDataSource.
         */
        override fun inject(loginActivity: LoginActivity) {
            injectBase(loginActivity)
            LoginActivityMembersInjector.injectPresenter(loginActivity, LoginPresenter(authDataSource, users))
            LoginActivityMembersInjector.injectFirebaseAuth(loginActivity, firebaseAuth)
            LoginActivityMembersInjector.injectUseCase(loginActivity, authDataSource)
            LoginActivityMembersInjector.injectSessionManager(loginActivity, BugReportCreator())
        }

        override fun inject(activity: AddBucketActivity) {
            injectBase(activity)
            activity.miscSharedPrefs = sharedPrefs
        }

        /**
         * Both feature image helpers are new per injection; the updater works over photo uploads,
         * the deleter over categories.
         */
        override fun injectAddCategoryActivity(activity: AddCategoryActivity) {
            injectBase(activity)
            activity.updateCategoryFeatureImage = CategoryFeatureImageUpdater(context, photoUploads)
            activity.deleteCategoryFeatureImage = CategoryFeatureImageDeleter(context, categories)
            activity.categoryRepo = categories
        }

        override fun injectAddCustomListActivity(activity: AddCustomListActivity) {
            injectBase(activity)
        }

        /**
         * TallaTiaListener's callback serves as this screen's inject method and sets only the base
         * fields.
         */
        override fun onTallaTia(activity: TallaTiaActivity) {
            injectBase(activity)
        }

        override fun inject(activity: BackupActivity) {
            injectBase(activity)
            activity.backupToLocal = exportImportUseCase()
        }

        /**
         * A new restore use case and backup preview reader per injection, over the shared
         * categories, buckets and users.
         */
        override fun inject(activity: RestoreActivity) {
            injectBase(activity)
            activity.restoreFromLocal = RestoreFromLocalUseCaseImpl(context, categories, buckets, users)
            activity.getBackupPreview = BackupPreviewReader(context)
        }

        override fun injectCategoryDetailsActivity(activity: CategoryDetailsActivity) {
            injectBase(activity)
        }

        override fun injectCategoryIconsActivity(activity: CategoryIconsActivity) {
            injectBase(activity)
        }

        override fun injectInspirationCollectionDetailsActivity(activity: InspirationCollectionDetailsActivity) {
            injectBase(activity)
        }

        override fun inject(activity: BucketTodoListActivity) {
            injectBase(activity)
        }

        override fun inject(activity: SortCategoriesActivity) {
            injectBase(activity)
        }

        /**
         * Three getSignOutUseCase() calls give bucketUseCase, dataUseCase and logOutUseCase three
         * separate instances; evleniaSharedPrefs is the same store injectBase sets as sharedPrefs.
         */
        override fun inject(activity: AccountActivity) {
            injectBase(activity)
            activity.evleniaSharedPrefs = sharedPrefs
            activity.userRepository = users
            activity.bucketRepository = buckets
            activity.bucketUseCase = getSignOutUseCase()
            activity.categoryRepository = categories
            activity.updateProfilePhotoUseCase = UpdateProfileImageUseCase(users, storageHelper)
            activity.dataUseCase = getSignOutUseCase()
            activity.logOutUseCase = getSignOutUseCase()
            activity.firebaseAnalytics = analytics
            activity.createBugReport = BugReportCreator()
        }

        override fun inject(activity: ProfileActivity) {
            injectBase(activity)
        }

        /**
         * checkPremiumStatus receives the same premium object injectBase already set as
         * checkPremium.
         */
        override fun inject(activity: BucketsActivity) {
            injectBase(activity)
            activity.checkPremiumStatus = premium
        }

        override fun injectElnoRenActivity(activity: ElnoRenActivity) {
            injectBase(activity)
        }

        override fun injectInspirationsActivity(activity: InspirationsActivity) {
            injectBase(activity)
            activity.checkPremiumStatus = premium
            activity.analytics = analytics
        }

        override fun injectPinLockActivity(activity: PinLockActivity) {
            injectBase(activity)
        }

        override fun injectManageMembersActivity(activity: ManageMembersActivity) {
            injectBase(activity)
        }

        override fun inject(activity: RecommendedPhotosViewerActivity) {
            injectBase(activity)
        }

        /**
         * Reads the remote purchase store directly rather than through billingRepository.
         */
        override fun injectPurchasesHistoryActivity(activity: PurchasesHistoryActivity) {
            injectBase(activity)
            activity.firestorePurchases = firestorePurchases
        }

        /**
         * A new SearchUseCase over buckets and inspirations per injection.
         */
        override fun inject(activity: SearchActivity) {
            injectBase(activity)
            activity.searchUseCase = SearchUseCase(buckets, inspirations)
        }

        override fun inject(activity: SearchLocationActivity) {
            injectBase(activity)
        }

        override fun inject(activity: SeldaRiaActivity) {
            injectBase(activity)
        }

        override fun inject(activity: ShareBucketActivity) {
            injectBase(activity)
            activity.userRepository = users
        }

        override fun injectSubscriptionActivity(activity: SubscriptionActivity) {
            injectBase(activity)
        }

        override fun inject(activity: MapActivity) {
            injectBase(activity)
        }

        /**
         * The one inject method that skips injectBase: it sets only the widget store and a
         * BucketViewModel built directly, outside the view model factory.
         */
        override fun inject(activity: CountdownSettingsActivity) {
            activity.sharedPrefs = CountdownWidgetStore(context)
            activity.glanceRepository = BucketViewModel(buckets, users, categories)
        }
    }

    /**
     * Calls viewModelProviders only to take its keys; the Provider lambdas are not invoked, so no
     * view model or use case is built, and each of the 22 classes maps to true.
     */
    private fun viewModelKeys(): Map<Class<*>, Boolean> =
        viewModelProviders(SavedStateHandle()).keys.associateWith { true }

    /**
     * The view models the current screens ask for, each built with its real dependencies.
     */
    private fun viewModelProviders(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> =
        mapOf(
            DashboardViewModel::class.java to Provider {
                // Each creation gets new distinct-bucket, dashboard-bucket and data sync use cases
                // around the shared repositories.
                DashboardViewModel(
                    getDistinctDashboardBucketsUseCase(),
                    getDashboardBucketsUseCase(),
                    getDataSyncUseCase(),
                    sharedPrefs,
                    appPrefs,
                    users,
                    premium,
                )
            },
            dashboard.profile.DashboardViewModel::class.java to Provider {
                // Qualified with its package because DashboardViewModel alone names the import
                // above; the two are different Class keys, and mapOf keeps only the last entry if
                // one key appears twice.
                dashboard.profile.DashboardViewModel(users, categories, buckets)
            },
            CategoriesViewModel::class.java to Provider {
                // All four list and category helpers are built inline per creation; customListDao
                // is read twice here, once for invitations and once for sync.
                CategoriesViewModel(
                    CategoryProgressUseCase(categories, BucketsByCategoryUseCase(users, buckets)),
                    CustomListProgressUseCase(customLists, users),
                    AcceptInvitationUseCase(firestoreCustomLists, customListDao),
                    CustomListSyncRepository(customListDao, customListItemDao, firestoreCustomLists, users),
                    premium,
                    users,
                    appPrefs,
                )
            },
            ExploreViewModel::class.java to Provider { ExploreViewModel(inspirations, premium) },
            SortCategoriesViewModel::class.java to Provider { SortCategoriesViewModel(categories) },
            SeldaRiaViewModel::class.java to Provider {
                // Gets its own pair of dashboard bucket use cases, separate from
                // DashboardViewModel's.
                SeldaRiaViewModel(getDistinctDashboardBucketsUseCase(), getDashboardBucketsUseCase(), buckets, sharedPrefs)
            },
            MapViewModel::class.java to Provider { MapViewModel(getLoadBucketsUseCase(), buckets, users) },
            InspirationDetailsViewModel::class.java to Provider {
                InspirationDetailsViewModel(inspirations, getAddInspirationUseCase())
            },
            InspirationCollectionDetailsViewModel::class.java to Provider {
                InspirationCollectionDetailsViewModel(inspirations, getAddInspirationUseCase())
            },
            RecommendedPhotosViewModel::class.java to Provider { RecommendedPhotosViewModel(photoSearch) },
            SearchLocationViewModel::class.java to Provider {
                // The grouper is new per creation, while the location repository inside it is the
                // shared lazy one.
                SearchLocationViewModel(PlaceCountryGrouper(locations))
            },
            TodoListViewModel::class.java to Provider {
                TodoListViewModel(getUpdateBucketUseCase(), getLoadBucketDetailsUseCase())
            },
            CustomListMembersViewModel::class.java to Provider {
                // Both helpers are new per creation and share customLists, users and the remote
                // list store with the view model itself.
                CustomListMembersViewModel(
                    SearchableCustomListUsers(customLists, users),
                    CustomListInvitesUseCase(customLists, users, firestoreCustomLists),
                    firestoreCustomLists,
                    customLists,
                    users,
                )
            },
            ElnoRenViewModel::class.java to Provider {
                ElnoRenViewModel(CustomListMembersUseCase(customLists, buckets, users), customLists, premium)
            },
            AddBucketViewModel::class.java to Provider {
                // BucketFeatureImageDeleter and BucketFeatureImageUpdater are new per creation;
                // photoSearch is the shared lazy repository.
                AddBucketViewModel(
                    photoSearch,
                    getLoadBucketDetailsUseCase(),
                    AllCategoriesLoader(categories),
                    BucketFeatureImageDeleter(context),
                    getUpdateBucketUseCase(),
                    BucketFeatureImageUpdater(context, photoUploads, buckets),
                )
            },
            BucketActionsViewModel::class.java to Provider {
                // The delete use case gets its own UpdatePrivacyUseCaseImpl and image deleter.
                BucketActionsViewModel(
                    DeleteBucketUseCaseImpl(buckets, users, getUpdatePrivacyUseCase(), BucketFeatureImageDeleter(context)),
                    getLoadBucketDetailsUseCase(),
                    users,
                )
            },
            BucketDetailsViewModel::class.java to Provider {
                BucketDetailsViewModel(
                    users,
                    buckets,
                    inspirations,
                    getUpdatePrivacyUseCase(),
                    getUpdateBucketUseCase(),
                    AllCategoriesLoader(categories),
                    getLoadBucketDetailsUseCase(),
                )
            },
            CategoryDetailsViewModel::class.java to Provider {
                CategoryDetailsViewModel(
                    getCategoryBucketsProvider(),
                    categories,
                    premium,
                    CategoryDeleter(categories, buckets, getCategoryBucketsProvider()),
                    sharedPrefs,
                )
            },
            TallaTiaViewModel::class.java to Provider {
                // Loader and updater both take customListItems; only the updater also sees
                // customLists, both directly and through CustomListUseCase.
                TallaTiaViewModel(
                    CustomListBucketsLoader(users, buckets, customListItems),
                    CustomListBucketsUpdater(users, customListItems, CustomListUseCase(customLists), customLists),
                )
            },
            BackupViewModel::class.java to Provider { BackupViewModel(sharedPrefs, premium) },
            SubscriptionViewModel::class.java to Provider {
                // Both launchers share billingManager, and the subscription loader reads
                // billingRepository, which wraps that same manager.
                SubscriptionViewModel(
                    SkuPurchaseLauncher(billingManager),
                    PurchaseFlowLauncher(billingManager),
                    ActiveSubscriptionLoader(billingRepository),
                    users,
                )
            },
            AddCustomListViewModel::class.java to Provider {
                // CreateCustomListUseCase2 and the view model each get their own feature image use
                // case.
                AddCustomListViewModel(
                    CreateCustomListUseCase2(customLists, users, getUpdateCustomListFeatureImageUseCase()),
                    CustomListUseCase(customLists),
                    getUpdateCustomListFeatureImageUseCase(),
                    customLists,
                )
            },
        )

    /**
     * Collects what Hilt hands over before a view model component is built; the lifecycle is
     * accepted and not kept.
     */
    private inner class ViewModelComponentBuilderImpl : ViewModelComponentBuilder {
        private var handle: SavedStateHandle? = null

        override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle) = this

        // Falls back to a new empty SavedStateHandle when savedStateHandle() was never called.
        override fun build(): ViewModelComponent = ViewModelComponentImpl(handle ?: SavedStateHandle())
    }

    private inner class ViewModelComponentImpl(private val handle: SavedStateHandle) :
        ViewModelComponent,
        GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * Rebuilds the whole 22-entry provider map on every call; a view model is constructed only
         * when its Provider's get() is called.
         */
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = viewModelProviders(handle)

        /**
         * No assisted view model factories are offered.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
