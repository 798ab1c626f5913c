/*
 * Builds UserRepositoryImpl objects from four providers: UserDao, FirebaseUserProfile,
 * FirebaseAuthentication and schedulers. The factory from create calls each provider in get() and
 * hands the values to the constructor, and newUserRepositoryImpl builds the same object from
 * values already held.
 */
package com.ixvevo.bucketlist.repositories;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile;
import com.ixvevo.bucketlist.database.room.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<FirebaseUserProfile> firebaseUserProfileProvider;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public UserRepositoryImpl_Factory(Provider<UserDao> userDaoProvider, Provider<FirebaseUserProfile> firebaseUserProfileProvider, Provider<FirebaseAuthentication> firebaseAuthenticationProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.userDaoProvider = userDaoProvider;
    this.firebaseUserProfileProvider = firebaseUserProfileProvider;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // The profile source comes before the authentication source, as the constructor declares; keep
    // get(), create and newUserRepositoryImpl in step if that order changes.
    return new UserRepositoryImpl(userDaoProvider.get(), firebaseUserProfileProvider.get(), firebaseAuthenticationProvider.get(), schedulersProvider.get());
  }

  public static UserRepositoryImpl_Factory create(Provider<UserDao> userDaoProvider, Provider<FirebaseUserProfile> firebaseUserProfileProvider, Provider<FirebaseAuthentication> firebaseAuthenticationProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new UserRepositoryImpl_Factory(userDaoProvider, firebaseUserProfileProvider, firebaseAuthenticationProvider, schedulersProvider);
  }

  public static UserRepositoryImpl newUserRepositoryImpl(UserDao userDao,
      FirebaseUserProfile firebaseUserProfile, FirebaseAuthentication firebaseAuthentication,
      SchedulersProvider schedulers) {
    return new UserRepositoryImpl(userDao, firebaseUserProfile, firebaseAuthentication, schedulers);
  }
}
