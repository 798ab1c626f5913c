/*
 * Sets the two injectable fields of an EvleniaMessagingService, the user profile and the
 * schedulers. Each of the two stored providers is read once per injectMembers call, and the result
 * is written straight into the service's field.
 */
package com.ixvevo.bucketlist;

import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvleniaMessagingService_MembersInjector
    implements MembersInjector<EvleniaMessagingService> {
  private final Provider<FirebaseUserProfile> firebaseUserProfileProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public EvleniaMessagingService_MembersInjector(
      Provider<FirebaseUserProfile> firebaseUserProfileProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.firebaseUserProfileProvider = firebaseUserProfileProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static MembersInjector<EvleniaMessagingService> create(
      Provider<FirebaseUserProfile> firebaseUserProfileProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new EvleniaMessagingService_MembersInjector(
        firebaseUserProfileProvider, schedulersProvider);
  }

  /**
   * The profile is assigned before the schedulers; if the profile provider throws, the schedulers
   * field keeps its earlier value.
   */
  @Override
  public void injectMembers(EvleniaMessagingService instance) {
    injectFirebaseUserProfile(instance, firebaseUserProfileProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
  }

  public static void injectFirebaseUserProfile(
      EvleniaMessagingService instance, FirebaseUserProfile firebaseUserProfile) {
    instance.firebaseUserProfile = firebaseUserProfile;
  }

  /**
   * Static, so a caller can set just this field; the field must stay visible to this package.
   */
  public static void injectSchedulers(
      EvleniaMessagingService instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }
}
