/*
 * Wires five dependencies into an InspirationsFragment: three loading use cases, one adding use
 * case and the analytics instance. The constructor only keeps the providers, and nothing is
 * fetched until injectMembers runs. That method asks each provider for a value in field order and
 * passes it to the matching static setter, which assigns the fragment's field directly. The
 * injector keeps no other state, so one instance can serve many fragments, with each call fetching
 * afresh from the providers.
 */
package com.ixvevo.bucketlist.modules.dashboard.inspirations;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvevo.bucketlist.usecases.inspiration.AddInspirationUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadHotInspirationsUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadNewInspirationsUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadRandomInspirationsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InspirationsFragment_MembersInjector implements MembersInjector<InspirationsFragment> {
  /**
   * Providers are read only inside injectMembers; whether repeated get() calls return the same
   * object depends on how each binding is configured, not on this class.
   */
  private final Provider<LoadHotInspirationsUseCase> loadHotInspirationsProvider;

  private final Provider<LoadNewInspirationsUseCase> loadNewInspirationsProvider;

  private final Provider<LoadRandomInspirationsUseCase> loadRandomInspirationsProvider;

  private final Provider<AddInspirationUseCase> addInspirationProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public InspirationsFragment_MembersInjector(
      Provider<LoadHotInspirationsUseCase> loadHotInspirationsProvider,
      Provider<LoadNewInspirationsUseCase> loadNewInspirationsProvider,
      Provider<LoadRandomInspirationsUseCase> loadRandomInspirationsProvider,
      Provider<AddInspirationUseCase> addInspirationProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.loadHotInspirationsProvider = loadHotInspirationsProvider;
    this.loadNewInspirationsProvider = loadNewInspirationsProvider;
    this.loadRandomInspirationsProvider = loadRandomInspirationsProvider;
    this.addInspirationProvider = addInspirationProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  /**
   * Factory equivalent to the constructor; it passes the five providers through unchanged and in
   * the same order.
   */
  public static MembersInjector<InspirationsFragment> create(
      Provider<LoadHotInspirationsUseCase> loadHotInspirationsProvider,
      Provider<LoadNewInspirationsUseCase> loadNewInspirationsProvider,
      Provider<LoadRandomInspirationsUseCase> loadRandomInspirationsProvider,
      Provider<AddInspirationUseCase> addInspirationProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new InspirationsFragment_MembersInjector(loadHotInspirationsProvider,
        loadNewInspirationsProvider, loadRandomInspirationsProvider, addInspirationProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(InspirationsFragment instance) {
    injectLoadHotInspirations(instance, loadHotInspirationsProvider.get());
    injectLoadNewInspirations(instance, loadNewInspirationsProvider.get());
    injectLoadRandomInspirations(instance, loadRandomInspirationsProvider.get());
    injectAddInspiration(instance, addInspirationProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  /**
   * Each static setter writes one field without touching the others, so callers can set a single
   * dependency by hand; no null check is made on the value.
   */
  public static void injectLoadHotInspirations(InspirationsFragment instance,
      LoadHotInspirationsUseCase loadHotInspirations) {
    instance.loadHotInspirations = loadHotInspirations;
  }

  public static void injectLoadNewInspirations(InspirationsFragment instance,
      LoadNewInspirationsUseCase loadNewInspirations) {
    instance.loadNewInspirations = loadNewInspirations;
  }

  public static void injectLoadRandomInspirations(InspirationsFragment instance,
      LoadRandomInspirationsUseCase loadRandomInspirations) {
    instance.loadRandomInspirations = loadRandomInspirations;
  }

  public static void injectAddInspiration(InspirationsFragment instance,
      AddInspirationUseCase addInspiration) {
    instance.addInspiration = addInspiration;
  }

  public static void injectFirebaseAnalytics(
      InspirationsFragment instance, FirebaseAnalytics firebaseAnalytics) {
    // Set last in injectMembers, so this field is assigned only if all four use case providers
    // succeeded.
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
