/*
 * Fills the injectable fields of a BucketTodoListActivity from three providers: shared prefs, a
 * bucket repository and schedulers. injectMembers takes one value from each provider. It hands the
 * shared prefs to the base activity's injector, then sets the activity's own two fields through
 * the static helpers, which callers already holding values can also use directly.
 */
package com.ixvevo.bucketlist.modules.todolist;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.BucketRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BucketTodoListActivity_MembersInjector implements MembersInjector<BucketTodoListActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<BucketRepository> bucketRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public BucketTodoListActivity_MembersInjector(Provider<EvleniaSharedPrefs> sharedPrefsProvider, Provider<BucketRepository> bucketRepositoryProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.bucketRepositoryProvider = bucketRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static MembersInjector<BucketTodoListActivity> create(Provider<EvleniaSharedPrefs> sharedPrefsProvider, Provider<BucketRepository> bucketRepositoryProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new BucketTodoListActivity_MembersInjector(sharedPrefsProvider, bucketRepositoryProvider, schedulersProvider);
  }

  @Override
  public void injectMembers(BucketTodoListActivity instance) {
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectBucketRepository(instance, bucketRepositoryProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
  }

  /**
   * Assigns the field directly, so bucketRepository must stay visible within this package; until
   * this runs the field holds its default value.
   */
  public static void injectBucketRepository(BucketTodoListActivity instance,
      BucketRepository bucketRepository) {
    instance.bucketRepository = bucketRepository;
  }

  public static void injectSchedulers(BucketTodoListActivity instance,
      SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }
}
