/*
 * Fills the two dependency fields of a CategoriesFragment from Dagger providers held by the
 * injector. Each injectMembers call asks both providers for a value and hands it to a static
 * setter that writes the field directly, so those fragment fields cannot be private.
 */
package com.ixvevo.bucketlist.modules.dashboard.categories;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.usecases.category.LoadAllCategoriesUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  private final Provider<LoadAllCategoriesUseCase> loadAllCategoriesProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CategoriesFragment_MembersInjector(
      Provider<LoadAllCategoriesUseCase> loadAllCategoriesProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.loadAllCategoriesProvider = loadAllCategoriesProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static MembersInjector<CategoriesFragment> create(
      Provider<LoadAllCategoriesUseCase> loadAllCategoriesProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new CategoriesFragment_MembersInjector(loadAllCategoriesProvider,
        schedulersProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    injectLoadAllCategories(instance, loadAllCategoriesProvider.get());
    // Runs only after the use case field is set; if either get() throws, any field after it stays
    // unassigned.
    injectSchedulers(instance, schedulersProvider.get());
  }

  public static void injectLoadAllCategories(CategoriesFragment instance,
      LoadAllCategoriesUseCase loadAllCategories) {
    // Static, so a value can be set without a Provider; it is stored as given, with no null check.
    instance.loadAllCategories = loadAllCategories;
  }

  public static void injectSchedulers(CategoriesFragment instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }
}
