/*
 * Declares the entry points of the older application graph: accessor methods return ready objects
 * such as preferences, Firebase helpers, schedulers and the user repository. A set of overloaded
 * inject methods each takes one screen, base activity, fragment or background worker to be filled.
 * The nested Builder receives the Application, and build() returns the finished graph.
 * singletonComponent() links this graph to the hand-written singleton part that serves the newer
 * screens.
 */
package com.ixvevo.bucketlist.dagger;

import android.app.Application;

import com.ixvevo.bucketlist.EvleniaApp;
import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseActivity;
import com.ixvevo.bucketlist.base.BaseActivityV2;
import com.ixvevo.bucketlist.base.BaseFullScreenActivity;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.modules.backup.BackupFragment;
import com.ixvevo.bucketlist.modules.backup.RestoreActivity;
import com.ixvevo.bucketlist.modules.bucket.add.AddBucketActivity;
import com.ixvevo.bucketlist.modules.bucket.details.BucketDetailsActivity;
import com.ixvevo.bucketlist.modules.category.add.AddCategoryActivity;
import com.ixvevo.bucketlist.modules.category.details.CategoryDetailsActivity;
import com.ixvevo.bucketlist.modules.category.icons.CategoryIconsActivity;
import com.ixvevo.bucketlist.modules.category.icons.DefaultCategoryIconsFragment;
import com.ixvevo.bucketlist.modules.dashboard.buckets.AchievedBucketsFragment;
import com.ixvevo.bucketlist.modules.dashboard.buckets.ActiveBucketsFragment;
import com.ixvevo.bucketlist.modules.dashboard.categories.CategoriesFragment;
import com.ixvevo.bucketlist.modules.inspiration.collection.InspirationsCollectionActivity;
import com.ixvevo.bucketlist.modules.inspiration.details.InspirationDetailsV2Activity;
import com.ixvevo.bucketlist.modules.lockscreen.PinLockFragment;
import com.ixvevo.bucketlist.modules.settings.purchasehistory.PurchasesHistoryActivity;
import com.ixvevo.bucketlist.repositories.UserRepository;
import com.ixvevo.bucketlist.workers.CheckAdsRemoveStateWorker;
import com.ixvevo.bucketlist.workers.MigrateFirestoreBucketsWorker;
import com.ixvevo.bucketlist.workers.SyncDataGoogleDriveWorker;

/**
 * The application graph that DaggerAppComponent implements: inject methods for the screens and
 * workers that call EvleniaApp.component().inject(this), and accessors for the shared singletons.
 */
public interface AppComponent {
  /**
   * Receives the EvleniaApp instance itself, so the application object is filled from this same
   * graph.
   */
  void inject(EvleniaApp app);

  EvleniaSharedPrefs evleniaSharedPrefs();

  FirebaseUserProfile firebaseUserProfile();

  FirebaseAuthentication firebaseAuthentication();

  SchedulersProvider schedulers();

  /**
   * This is the com.ixvevo.bucketlist.repositories UserRepository, a different type from the core
   * UserRepository that EvleniaSingletonComponent exposes, so the two cannot stand in for each
   * other.
   */
  UserRepository userRepository();

  /**
   * The singleton part of the graph for the current screens, handed to Hilt by EvleniaApp.
   */
  EvleniaSingletonComponent singletonComponent();

  /**
   * Java picks among these overloads by the argument's compile-time type, so a screen passed as
   * BaseActivity reaches this method, not any overload declared for its own class.
   */
  void inject(BaseActivity activity);

  void inject(BaseActivityV2 activity);

  void inject(BaseFullScreenActivity activity);

  void inject(BackupFragment fragment);

  void inject(RestoreActivity activity);

  /**
   * Several screen classes here, such as AddBucketActivity and RestoreActivity, come from
   * com.ixvevo.bucketlist.modules, while the singleton component injects same-named classes from
   * other packages.
   */
  void inject(AddBucketActivity activity);

  void inject(BucketDetailsActivity activity);

  void inject(AddCategoryActivity activity);

  void inject(CategoryDetailsActivity activity);

  void inject(CategoryIconsActivity activity);

  void inject(DefaultCategoryIconsFragment fragment);

  void inject(AchievedBucketsFragment fragment);

  void inject(ActiveBucketsFragment fragment);

  void inject(CategoriesFragment fragment);

  void inject(InspirationsCollectionActivity activity);

  void inject(InspirationDetailsV2Activity activity);

  void inject(PinLockFragment fragment);

  void inject(PurchasesHistoryActivity activity);

  /**
   * Workers use the same members route as screens, with the worker instance as the argument.
   */
  void inject(CheckAdsRemoveStateWorker worker);

  void inject(MigrateFirestoreBucketsWorker worker);

  void inject(SyncDataGoogleDriveWorker worker);

  /**
   * application() returns the Builder, so it chains straight into build().
   */
  interface Builder {
    Builder application(Application application);

    AppComponent build();
  }
}
