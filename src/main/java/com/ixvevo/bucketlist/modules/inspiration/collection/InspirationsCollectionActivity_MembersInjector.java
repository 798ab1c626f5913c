/*
 * Injects seven dependencies into an InspirationsCollectionActivity: two preference stores, three
 * inspiration-loading use cases, the add use case and analytics. One of them, the shared
 * preferences, is written through BaseActivityV2_MembersInjector's static setter, and the other
 * six through setters declared below. The injector holds only providers, resolves them in a fixed
 * order on every injectMembers call, and assigns each result straight to the activity's field.
 * Because the providers are its only state, one injector may inject many activity instances, each
 * call fetching values anew.
 */
package com.ixvevo.bucketlist.modules.inspiration.collection;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs;
import com.ixvevo.bucketlist.usecases.inspiration.AddInspirationUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadHotInspirationsUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadNewInspirationsUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadRandomInspirationsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Declares no injectSharedPrefs of its own, because that field is set through
 * BaseActivityV2_MembersInjector instead.
 */
public final class InspirationsCollectionActivity_MembersInjector implements MembersInjector<InspirationsCollectionActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<RemoteSharedPrefs> remoteSharedPrefsProvider;

  private final Provider<LoadHotInspirationsUseCase> loadHotInspirationsProvider;

  private final Provider<LoadNewInspirationsUseCase> loadNewInspirationsProvider;

  private final Provider<LoadRandomInspirationsUseCase> loadRandomInspirationsProvider;

  private final Provider<AddInspirationUseCase> addInspirationProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  /**
   * The sharedPrefs provider is kept here even though its field is written by another class's
   * setter, since injectMembers resolves it.
   */
  public InspirationsCollectionActivity_MembersInjector(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider,
      Provider<LoadHotInspirationsUseCase> loadHotInspirationsProvider,
      Provider<LoadNewInspirationsUseCase> loadNewInspirationsProvider,
      Provider<LoadRandomInspirationsUseCase> loadRandomInspirationsProvider,
      Provider<AddInspirationUseCase> addInspirationProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.remoteSharedPrefsProvider = remoteSharedPrefsProvider;
    this.loadHotInspirationsProvider = loadHotInspirationsProvider;
    this.loadNewInspirationsProvider = loadNewInspirationsProvider;
    this.loadRandomInspirationsProvider = loadRandomInspirationsProvider;
    this.addInspirationProvider = addInspirationProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  /**
   * Factory with the same parameter order as the constructor, returning a new injector each time.
   */
  public static MembersInjector<InspirationsCollectionActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<RemoteSharedPrefs> remoteSharedPrefsProvider,
      Provider<LoadHotInspirationsUseCase> loadHotInspirationsProvider,
      Provider<LoadNewInspirationsUseCase> loadNewInspirationsProvider,
      Provider<LoadRandomInspirationsUseCase> loadRandomInspirationsProvider,
      Provider<AddInspirationUseCase> addInspirationProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new InspirationsCollectionActivity_MembersInjector(sharedPrefsProvider,
        remoteSharedPrefsProvider, loadHotInspirationsProvider, loadNewInspirationsProvider,
        loadRandomInspirationsProvider, addInspirationProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(InspirationsCollectionActivity instance) {
    // Goes first, so the field handled by BaseActivityV2_MembersInjector is set before any field
    // declared for this activity.
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectRemoteSharedPrefs(instance, remoteSharedPrefsProvider.get());
    injectLoadHotInspirations(instance, loadHotInspirationsProvider.get());
    injectLoadNewInspirations(instance, loadNewInspirationsProvider.get());
    injectLoadRandomInspirations(instance, loadRandomInspirationsProvider.get());
    injectAddInspiration(instance, addInspirationProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  /**
   * Each static setter writes a single field and can be used without a Provider, for instance to
   * set one dependency by hand; no null check is applied.
   */
  public static void injectRemoteSharedPrefs(InspirationsCollectionActivity instance,
      RemoteSharedPrefs remoteSharedPrefs) {
    instance.remoteSharedPrefs = remoteSharedPrefs;
  }

  public static void injectLoadHotInspirations(InspirationsCollectionActivity instance,
      LoadHotInspirationsUseCase loadHotInspirations) {
    instance.loadHotInspirations = loadHotInspirations;
  }

  public static void injectLoadNewInspirations(InspirationsCollectionActivity instance,
      LoadNewInspirationsUseCase loadNewInspirations) {
    instance.loadNewInspirations = loadNewInspirations;
  }

  public static void injectLoadRandomInspirations(InspirationsCollectionActivity instance,
      LoadRandomInspirationsUseCase loadRandomInspirations) {
    instance.loadRandomInspirations = loadRandomInspirations;
  }

  public static void injectAddInspiration(InspirationsCollectionActivity instance,
      AddInspirationUseCase addInspiration) {
    instance.addInspiration = addInspiration;
  }

  public static void injectFirebaseAnalytics(InspirationsCollectionActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    // Final assignment; analytics is resolved only after every preference and use case provider
    // has succeeded.
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
