/*
 * Fills the dependency fields of an EvleniaApp. The constructor or create stores eleven providers,
 * and injectMembers asks each one for a value and passes it to the matching static setter, which
 * assigns the app's field directly. No value is cached here, so whatever a provider returns at
 * call time is what lands in the field. The fields are set one by one in a fixed order, from the
 * two Android dispatching injectors through to the logger. No setter reads any other field, so
 * that order matters only when a provider fails partway.
 */
package com.ixvevo.bucketlist;

import android.app.Activity;
import android.app.Service;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases;
import com.ixvevo.bucketlist.database.room.dao.UserDao;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;
import com.ixvevo.bucketlist.logger.Logger;
import com.ixvevo.bucketlist.repositories.UserRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a EvleniaApp from eleven providers. Each provider is asked for a
 * value once per injectMembers call, so scoping decides whether instances are shared.
 */
public final class EvleniaApp_MembersInjector implements MembersInjector<EvleniaApp> {
  /**
   * Yields the injector that dispatches member injection to activities; its value is stored in the
   * app's activityDispatchingAndroidInjector field.
   */
  private final Provider<DispatchingAndroidInjector<Activity>>
      activityDispatchingAndroidInjectorProvider;

  /**
   * Same role for services; its value is stored in serviceDispatchingAndroidInjector.
   */
  private final Provider<DispatchingAndroidInjector<Service>>
      serviceDispatchingAndroidInjectorProvider;

  private final Provider<FirebasePurchases> firebasePurchasesProvider;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider;

  private final Provider<RemoteSharedPrefs> remoteSharedPrefsProvider;

  /**
   * Named schedulersProvider although it provides a SchedulersProvider; its value goes into the
   * app's schedulers field.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Only stores the providers and never calls get, so building the injector creates no
   * dependencies; a null provider goes unnoticed until injectMembers calls get on it.
   */
  public EvleniaApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceDispatchingAndroidInjectorProvider,
      Provider<FirebasePurchases> firebasePurchasesProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserDao> userDaoProvider,
      Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider,
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Logger> loggerProvider) {
    this.activityDispatchingAndroidInjectorProvider = activityDispatchingAndroidInjectorProvider;
    this.serviceDispatchingAndroidInjectorProvider = serviceDispatchingAndroidInjectorProvider;
    this.firebasePurchasesProvider = firebasePurchasesProvider;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userDaoProvider = userDaoProvider;
    this.evleniaSharedPrefsProvider = evleniaSharedPrefsProvider;
    this.remoteSharedPrefsProvider = remoteSharedPrefsProvider;
    this.schedulersProvider = schedulersProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returned as the MembersInjector
   * interface. Every parameter has a distinct type, so passing two providers in the wrong order
   * fails to compile.
   */
  public static MembersInjector<EvleniaApp> create(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceDispatchingAndroidInjectorProvider,
      Provider<FirebasePurchases> firebasePurchasesProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserDao> userDaoProvider,
      Provider<EvleniaSharedPrefs> evleniaSharedPrefsProvider,
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<Logger> loggerProvider) {
    return new EvleniaApp_MembersInjector(
        activityDispatchingAndroidInjectorProvider,
        serviceDispatchingAndroidInjectorProvider,
        firebasePurchasesProvider,
        firebaseAuthenticationProvider,
        firebaseRemoteConfigProvider,
        userRepositoryProvider,
        userDaoProvider,
        evleniaSharedPrefsProvider,
        remoteSharedPrefsProvider,
        schedulersProvider,
        loggerProvider);
  }

  /**
   * Each get happens just before its setter, so a provider that throws stops the sequence partway.
   * For example, if the fifth provider (remote config) throws, the two dispatching injectors,
   * purchases and authentication are already set and the other six fields are untouched.
   */
  @Override
  public void injectMembers(EvleniaApp instance) {
    // The Activity and Service dispatchers share a raw type but come from separate providers, told
    // apart only by their type argument.
    injectActivityDispatchingAndroidInjector(
        instance, activityDispatchingAndroidInjectorProvider.get());
    injectServiceDispatchingAndroidInjector(
        instance, serviceDispatchingAndroidInjectorProvider.get());
    injectFirebasePurchases(instance, firebasePurchasesProvider.get());
    injectFirebaseAuthentication(instance, firebaseAuthenticationProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectUserDao(instance, userDaoProvider.get());
    injectEvleniaSharedPrefs(instance, evleniaSharedPrefsProvider.get());
    injectRemoteSharedPrefs(instance, remoteSharedPrefsProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * The static setters let callers inject a single field without building the whole injector. They
   * write the field directly, so it must stay non-private in EvleniaApp.
   */
  public static void injectActivityDispatchingAndroidInjector(
      EvleniaApp instance,
      DispatchingAndroidInjector<Activity> activityDispatchingAndroidInjector) {
    // A plain assignment that replaces any earlier value; calling injectMembers again swaps in
    // whatever the providers return at that time.
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjector;
  }

  public static void injectServiceDispatchingAndroidInjector(
      EvleniaApp instance,
      DispatchingAndroidInjector<Service> serviceDispatchingAndroidInjector) {
    instance.serviceDispatchingAndroidInjector = serviceDispatchingAndroidInjector;
  }

  public static void injectFirebasePurchases(
      EvleniaApp instance, FirebasePurchases firebasePurchases) {
    instance.firebasePurchases = firebasePurchases;
  }

  public static void injectFirebaseAuthentication(
      EvleniaApp instance, FirebaseAuthentication firebaseAuthentication) {
    instance.firebaseAuthentication = firebaseAuthentication;
  }

  public static void injectFirebaseRemoteConfig(
      EvleniaApp instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectUserRepository(EvleniaApp instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectUserDao(EvleniaApp instance, UserDao userDao) {
    instance.userDao = userDao;
  }

  public static void injectEvleniaSharedPrefs(
      EvleniaApp instance, EvleniaSharedPrefs evleniaSharedPrefs) {
    instance.evleniaSharedPrefs = evleniaSharedPrefs;
  }

  public static void injectRemoteSharedPrefs(
      EvleniaApp instance, RemoteSharedPrefs remoteSharedPrefs) {
    instance.remoteSharedPrefs = remoteSharedPrefs;
  }

  public static void injectSchedulers(EvleniaApp instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }

  /**
   * Last step of injectMembers; once it returns, all eleven fields hold provider values.
   */
  public static void injectLogger(EvleniaApp instance, Logger logger) {
    instance.logger = logger;
  }
}
