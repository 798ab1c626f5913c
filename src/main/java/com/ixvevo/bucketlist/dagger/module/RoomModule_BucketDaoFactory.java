/*
 * get() resolves the database, passes it to the module's bucketDao method and throws
 * NullPointerException if that returns null. The static proxy does the same for a database the
 * caller already holds.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.database.room.EvleniaDatabase;
import com.ixvevo.bucketlist.database.room.dao.BucketDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a BucketDao from the EvleniaDatabase. The database provider is read lazily, once per
 * get().
 */
public final class RoomModule_BucketDaoFactory implements Factory<BucketDao> {
  private final RoomModule module;

  /**
   * Asked for the database on every get(); whether calls share one database depends on this
   * provider.
   */
  private final Provider<EvleniaDatabase> databaseProvider;

  public RoomModule_BucketDaoFactory(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BucketDao get() {
    // Nothing is cached here, so two get() calls make two module calls, though they may share one
    // database if its provider returns the same instance.
    return Preconditions.checkNotNull(
        module.bucketDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomModule_BucketDaoFactory create(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    return new RoomModule_BucketDaoFactory(module, databaseProvider);
  }

  /** Proxies {@link RoomModule#bucketDao(EvleniaDatabase)}. */
  public static BucketDao proxyBucketDao(RoomModule instance, EvleniaDatabase database) {
    return Preconditions.checkNotNull(
        instance.bucketDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
