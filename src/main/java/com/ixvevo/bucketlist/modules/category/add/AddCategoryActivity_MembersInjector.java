/*
 * Fills the dependency fields of an AddCategoryActivity through Dagger's MembersInjector contract.
 * The four providers are captured once at construction, and each injectMembers call pulls a value
 * from every one of them and writes it into the activity. Shared preferences go through the
 * base-activity injector, while the repository, authentication and schedulers land in the
 * activity's own fields.
 */
package com.ixvevo.bucketlist.modules.category.add;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.CategoryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCategoryActivity_MembersInjector implements MembersInjector<AddCategoryActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<CategoryRepository> categoryRepoProvider;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AddCategoryActivity_MembersInjector(Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<CategoryRepository> categoryRepoProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.categoryRepoProvider = categoryRepoProvider;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Static factory with the same effect as the constructor; it does no null checks, so a missing
   * provider only fails later, when injectMembers calls get on it.
   */
  public static MembersInjector<AddCategoryActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<CategoryRepository> categoryRepoProvider,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AddCategoryActivity_MembersInjector(
        sharedPrefsProvider,
        categoryRepoProvider,
        firebaseAuthenticationProvider,
        schedulersProvider);
  }

  @Override
  public void injectMembers(AddCategoryActivity instance) {
    // The shared preferences field belongs to the base activity, so it is set through that class's
    // own static injector rather than assigned here.
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    // Each injection calls get again, so whether two activities share one repository or get
    // separate ones depends on how that provider is scoped.
    instance.categoryRepo = categoryRepoProvider.get();
    instance.firebaseAuthentication = firebaseAuthenticationProvider.get();
    instance.schedulersProvider = schedulersProvider.get();
  }

  /**
   * Sets only the repository field from a value the caller already holds, with no provider
   * involved; the other fields stay as they are.
   */
  public static void injectCategoryRepo(AddCategoryActivity instance,
      CategoryRepository categoryRepo) {
    instance.categoryRepo = categoryRepo;
  }

  public static void injectFirebaseAuthentication(AddCategoryActivity instance,
      FirebaseAuthentication firebaseAuthentication) {
    instance.firebaseAuthentication = firebaseAuthentication;
  }

  public static void injectSchedulersProvider(AddCategoryActivity instance,
      SchedulersProvider schedulersProvider) {
    instance.schedulersProvider = schedulersProvider;
  }
}
