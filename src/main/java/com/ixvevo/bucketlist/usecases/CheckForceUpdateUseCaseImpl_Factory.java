/*
 * Builds CheckForceUpdateUseCaseImpl objects from a FirebaseRemoteConfig supplied through a Dagger
 * Provider, which is stored at construction and queried only when get() runs, so each get() call
 * asks the Provider afresh and returns a new use-case instance.
 */
package com.ixvevo.bucketlist.usecases;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckForceUpdateUseCaseImpl_Factory implements Factory<CheckForceUpdateUseCaseImpl> {
  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public CheckForceUpdateUseCaseImpl_Factory(
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public CheckForceUpdateUseCaseImpl get() {
    // Provider.get() runs here and not in the constructor, so creating the factory never touches
    // remote config.
    return new CheckForceUpdateUseCaseImpl(remoteConfigProvider.get());
  }

  public static CheckForceUpdateUseCaseImpl_Factory create(
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new CheckForceUpdateUseCaseImpl_Factory(remoteConfigProvider);
  }

  public static CheckForceUpdateUseCaseImpl newCheckForceUpdateUseCaseImpl(
      FirebaseRemoteConfig remoteConfig) {
    return new CheckForceUpdateUseCaseImpl(remoteConfig);
  }
}
