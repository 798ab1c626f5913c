/*
 * Fills the injectable fields of a SearchActivity from three providers: the shared preferences
 * field through the base-activity injector, then the search use case and the schedulers provider.
 * The create factory and the constructor only store the providers. Nothing is fetched until
 * injectMembers runs, and it calls get() on each provider once per injection.
 */
package com.ixvevo.bucketlist.modules.search;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.usecases.SearchUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<SearchUseCase> searchUseCaseProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public SearchActivity_MembersInjector(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<SearchUseCase> searchUseCaseProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.searchUseCaseProvider = searchUseCaseProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<SearchUseCase> searchUseCaseProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new SearchActivity_MembersInjector(
        sharedPrefsProvider, searchUseCaseProvider, schedulersProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // The shared preferences field belongs to the base activity, so the base injector's static
    // method sets it before the fields declared on SearchActivity itself.
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectSearchUseCase(instance, searchUseCaseProvider.get());
    injectSchedulersProvider(instance, schedulersProvider.get());
  }

  /**
   * Static so a caller can assign the field directly with an instance it already holds, without
   * going through a provider.
   */
  public static void injectSearchUseCase(SearchActivity instance, SearchUseCase searchUseCase) {
    instance.searchUseCase = searchUseCase;
  }

  public static void injectSchedulersProvider(
      SearchActivity instance, SchedulersProvider schedulersProvider) {
    instance.schedulersProvider = schedulersProvider;
  }
}
