/*
 * Builds CreateDefaultCategoriesUseCaseImpl objects from a context and a category DAO. get
 * resolves both providers on every call and constructs a new use case each time. The static
 * newCreateDefaultCategoriesUseCaseImpl does the same with values already in hand, and create
 * wraps the two providers in a factory.
 */
package com.ixvevo.bucketlist.modules.splash;

import android.content.Context;

import com.ixvevo.bucketlist.database.room.dao.CategoryDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateDefaultCategoriesUseCaseImpl_Factory implements Factory<CreateDefaultCategoriesUseCaseImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CategoryDao> categoriesDaoProvider;

  public CreateDefaultCategoriesUseCaseImpl_Factory(
      Provider<Context> contextProvider, Provider<CategoryDao> categoriesDaoProvider) {
    this.contextProvider = contextProvider;
    this.categoriesDaoProvider = categoriesDaoProvider;
  }

  @Override
  public CreateDefaultCategoriesUseCaseImpl get() {
    // A new use case on each get(), so any reuse of a single instance has to happen outside this
    // factory.
    return new CreateDefaultCategoriesUseCaseImpl(contextProvider.get(), categoriesDaoProvider.get());
  }

  public static CreateDefaultCategoriesUseCaseImpl_Factory create(
      Provider<Context> contextProvider, Provider<CategoryDao> categoriesDaoProvider) {
    return new CreateDefaultCategoriesUseCaseImpl_Factory(contextProvider, categoriesDaoProvider);
  }

  /** Proxies {@link CreateDefaultCategoriesUseCaseImpl#CreateDefaultCategoriesUseCaseImpl(Context, CategoryDao)}. */
  public static CreateDefaultCategoriesUseCaseImpl newCreateDefaultCategoriesUseCaseImpl(
      Context context, CategoryDao categoryDao) {
    return new CreateDefaultCategoriesUseCaseImpl(context, categoryDao);
  }
}
