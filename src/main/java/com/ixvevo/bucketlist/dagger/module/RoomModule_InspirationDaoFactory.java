/*
 * get() hands the resolved database to the module's inspirationDao method and throws
 * NullPointerException when that returns null. The static proxy applies the same null check to a
 * database passed straight in.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.database.room.EvleniaDatabase;
import com.ixvevo.bucketlist.database.room.dao.InspirationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces an InspirationDao from the EvleniaDatabase. The database is resolved lazily through its
 * provider each time get() runs.
 */
public final class RoomModule_InspirationDaoFactory implements Factory<InspirationDao> {
  private final RoomModule module;

  /**
   * Whether repeated get() calls receive the same database depends on the provider given here.
   */
  private final Provider<EvleniaDatabase> databaseProvider;

  public RoomModule_InspirationDaoFactory(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public InspirationDao get() {
    // The database is fetched first, then inspirationDao runs. A null DAO makes checkNotNull throw
    // NullPointerException, and each call repeats both steps.
    return Preconditions.checkNotNull(
        module.inspirationDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomModule_InspirationDaoFactory create(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    return new RoomModule_InspirationDaoFactory(module, databaseProvider);
  }

  /** Proxies {@link RoomModule#inspirationDao(EvleniaDatabase)}. */
  public static InspirationDao proxyInspirationDao(RoomModule instance, EvleniaDatabase database) {
    return Preconditions.checkNotNull(
        instance.inspirationDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
