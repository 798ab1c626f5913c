package com.ixvevo.bucketlist;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.alarm.AlarmScheduler;
import app.logging.ThemeHelper;
import app.prefs.AppPrefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvevo.bucketlist.dagger.AppComponent;
import com.ixvevo.bucketlist.dagger.DaggerAppComponent;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases;
import com.ixvevo.bucketlist.database.room.dao.UserDao;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;
import com.ixvevo.bucketlist.logger.Logger;
import com.ixvevo.bucketlist.repositories.UserRepository;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.hilt.internal.GeneratedComponentManager;

import javax.inject.Inject;

/**
 * The application class. It builds and holds the one application graph: DaggerAppComponent, which
 * injects the older screens (EvleniaApp.component().inject(...) and the dagger-android
 * dispatchers) and hands the activity, view model and entry point components of the current
 * screens to Hilt through generatedComponent().
 */
public class EvleniaApp extends Application
    implements HasAndroidInjector, GeneratedComponentManager<Object> {

  /**
   * Set in onCreate; the static accessors below assume onCreate has run.
   */
  private static EvleniaApp instance;

  private AppComponent component;

  @Inject
  DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector;

  @Inject
  DispatchingAndroidInjector<Service> serviceDispatchingAndroidInjector;

  @Inject
  FirebasePurchases firebasePurchases;

  @Inject
  FirebaseAuthentication firebaseAuthentication;

  @Inject
  FirebaseRemoteConfig firebaseRemoteConfig;

  @Inject
  UserRepository userRepository;

  @Inject
  UserDao userDao;

  @Inject
  public EvleniaSharedPrefs evleniaSharedPrefs;

  @Inject
  RemoteSharedPrefs remoteSharedPrefs;

  @Inject
  SchedulersProvider schedulers;

  @Inject
  Logger logger;

  public static EvleniaApp instance() {
    return instance;
  }

  /**
   * Null until onCreate builds the graph.
   */
  public static AppComponent component() {
    return instance.component;
  }

  /**
   * Phones keep the older screens in portrait; screens of 600dp and wider may rotate.
   */
  public static boolean isOnlyPortrait() {
    // smallestScreenWidthDp ignores rotation, so the answer is the same in both orientations.
    return instance.getResources().getConfiguration().smallestScreenWidthDp < 600;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // The graph is built and this app injected before anything below reads the injected fields.
    // The lifecycle observer uses evleniaSharedPrefs.
    component = DaggerAppComponent.builder().application(this).build();
    component.inject(this);
    // The light/dark mode chosen in the account screen holds from the start.
    ThemeHelper.INSTANCE.applyThemeMode(new AppPrefs(this).currentThemeMode());
    AlarmScheduler.INSTANCE.scheduleAll(this);
    // The splash asks for the PIN at a cold start; coming back to the app later, the screen in
    // front asks for it (BaseActivityV2 listens for "show-pin-lock").
    ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
      // False until the first start, so the cold start is left to the splash.
      private boolean started;

      @Override
      public void onStart(@NonNull LifecycleOwner owner) {
        // Read at each start, so turning the PIN on or off applies at the next return to the app.
        if (started && evleniaSharedPrefs.isPinlockEnabled()) {
          LocalBroadcastManager.getInstance(EvleniaApp.this).sendBroadcast(new Intent("show-pin-lock"));
        }
        started = true;
      }
    });
  }

  public boolean isAdsRemoved() {
    return evleniaSharedPrefs.isAdsRemoved();
  }

  /**
   * Starts the app again from its launcher screen in a new task.
   */
  public void restartApp() {
    Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
    // NEW_TASK is required to start an activity from the application context. CLEAR_TASK drops the
    // activities already in the task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  /**
   * Activities and the messaging service share one binding map, so each is injected by the
   * dispatcher of its kind.
   */
  @Override
  public AndroidInjector<Object> androidInjector() {
    // Any target that is not a Service must be an Activity, or the cast throws.
    return target -> {
      if (target instanceof Service) {
        serviceDispatchingAndroidInjector.inject((Service) target);
      } else {
        activityDispatchingAndroidInjector.inject((Activity) target);
      }
    };
  }

  @Override
  public Object generatedComponent() {
    // Hilt takes its root component from the graph built in onCreate, so this must not run before
    // onCreate.
    return component.singletonComponent();
  }
}
