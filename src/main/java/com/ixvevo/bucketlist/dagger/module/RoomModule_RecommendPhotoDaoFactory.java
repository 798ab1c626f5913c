/*
 * get() passes the resolved database to the module's recommendPhotoDao method and throws
 * NullPointerException if the result is null. The static proxy runs the same call for a database
 * the caller already has.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.database.room.EvleniaDatabase;
import com.ixvevo.bucketlist.database.room.dao.RecommendPhotoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a RecommendPhotoDao from the EvleniaDatabase. The provider is read only when get() is
 * called, so construction does no work.
 */
public final class RoomModule_RecommendPhotoDaoFactory implements Factory<RecommendPhotoDao> {
  private final RoomModule module;

  /**
   * Resolved again on every get(); this factory keeps no reference to a database between calls.
   */
  private final Provider<EvleniaDatabase> databaseProvider;

  public RoomModule_RecommendPhotoDaoFactory(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecommendPhotoDao get() {
    // Each call goes through the provider and then recommendPhotoDao. A null result throws
    // NullPointerException with the message shown instead of being returned.
    return Preconditions.checkNotNull(
        module.recommendPhotoDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomModule_RecommendPhotoDaoFactory create(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    return new RoomModule_RecommendPhotoDaoFactory(module, databaseProvider);
  }

  /** Proxies {@link RoomModule#recommendPhotoDao(EvleniaDatabase)}. */
  public static RecommendPhotoDao proxyRecommendPhotoDao(
      RoomModule instance, EvleniaDatabase database) {
    return Preconditions.checkNotNull(
        instance.recommendPhotoDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
