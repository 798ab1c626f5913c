/*
 * Builds RecommendPhotoRepositoryImpl objects from an UnsplashService and a RecommendPhotoDao. It
 * does this either through a factory made by create, whose get() fetches both from their
 * providers, or directly through newRecommendPhotoRepositoryImpl.
 */
package com.ixvevo.bucketlist.repositories;

import com.ixvevo.bucketlist.database.room.dao.RecommendPhotoDao;
import com.ixvevo.bucketlist.services.UnsplashService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendPhotoRepositoryImpl_Factory implements Factory<RecommendPhotoRepositoryImpl> {
  private final Provider<UnsplashService> unsplashServiceProvider;

  private final Provider<RecommendPhotoDao> photoDaoProvider;

  public RecommendPhotoRepositoryImpl_Factory(Provider<UnsplashService> unsplashServiceProvider, Provider<RecommendPhotoDao> photoDaoProvider) {
    this.unsplashServiceProvider = unsplashServiceProvider;
    this.photoDaoProvider = photoDaoProvider;
  }

  @Override
  public RecommendPhotoRepositoryImpl get() {
    return new RecommendPhotoRepositoryImpl(unsplashServiceProvider.get(), photoDaoProvider.get());
  }

  public static RecommendPhotoRepositoryImpl_Factory create(Provider<UnsplashService> unsplashServiceProvider, Provider<RecommendPhotoDao> photoDaoProvider) {
    return new RecommendPhotoRepositoryImpl_Factory(unsplashServiceProvider, photoDaoProvider);
  }

  public static RecommendPhotoRepositoryImpl newRecommendPhotoRepositoryImpl(
      UnsplashService unsplashService, RecommendPhotoDao photoDao) {
    return new RecommendPhotoRepositoryImpl(unsplashService, photoDao);
  }
}
