/*
 * Fills the dependency fields of a CategoryDetailsActivity through Dagger's MembersInjector
 * contract: shared preferences, a category repository, a bucket repository, authentication and
 * schedulers. The five providers are stored once at construction, and each injectMembers call asks
 * every provider for a value and assigns it to the activity. The preferences field sits in the
 * base activity and goes through its injector, and the schedulers value is written to a field
 * called schedulers, not schedulersProvider.
 */
package com.ixvevo.bucketlist.modules.category.details;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryDetailsActivity_MembersInjector implements MembersInjector<CategoryDetailsActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CategoryDetailsActivity_MembersInjector(Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Static factory that only forwards to the constructor; the argument order must match the
   * constructor's, as all five are plain Provider types and a swap of same-typed arguments would
   * not be caught.
   */
  public static MembersInjector<CategoryDetailsActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<BucketRepository> bucketRepositoryProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new CategoryDetailsActivity_MembersInjector(
        sharedPrefsProvider,
        categoryRepositoryProvider,
        bucketRepositoryProvider,
        firebaseAuthenticationProvider,
        schedulersProvider);
  }

  @Override
  public void injectMembers(CategoryDetailsActivity instance) {
    // The base activity owns the shared preferences field, so its injector sets it; the four
    // fields below belong to this activity itself.
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    // Both repositories are fetched on every injection, so a recreated activity receives whatever
    // each provider hands out at that moment, according to its scope.
    instance.categoryRepository = categoryRepositoryProvider.get();
    instance.bucketRepository = bucketRepositoryProvider.get();
    instance.firebaseAuthentication = firebaseAuthenticationProvider.get();
    instance.schedulers = schedulersProvider.get();
  }

  /**
   * Each static inject method writes one field from a ready value and touches nothing else, so
   * callers can set fields one at a time without any provider.
   */
  public static void injectCategoryRepository(CategoryDetailsActivity instance,
      CategoryRepository categoryRepository) {
    instance.categoryRepository = categoryRepository;
  }

  public static void injectBucketRepository(CategoryDetailsActivity instance,
      BucketRepository bucketRepository) {
    instance.bucketRepository = bucketRepository;
  }

  public static void injectFirebaseAuthentication(CategoryDetailsActivity instance,
      FirebaseAuthentication firebaseAuthentication) {
    instance.firebaseAuthentication = firebaseAuthentication;
  }

  /**
   * Writes the same schedulers field that injectMembers fills from schedulersProvider.
   */
  public static void injectSchedulers(CategoryDetailsActivity instance,
      SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }
}
