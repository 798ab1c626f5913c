/*
 * get() resolves the database, passes it to the module's categoryDao method and throws
 * NullPointerException if that returns null. The static proxy runs the same check on a database
 * supplied directly.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.database.room.EvleniaDatabase;
import com.ixvevo.bucketlist.database.room.dao.CategoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a CategoryDao from the EvleniaDatabase, with the database fetched from its provider
 * only inside get().
 */
public final class RoomModule_CategoryDaoFactory implements Factory<CategoryDao> {
  private final RoomModule module;

  /**
   * Whether successive get() calls see one database or several depends entirely on this provider.
   */
  private final Provider<EvleniaDatabase> databaseProvider;

  public RoomModule_CategoryDaoFactory(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CategoryDao get() {
    // Each call repeats the module call, and a null CategoryDao is turned into a
    // NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(
        module.categoryDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomModule_CategoryDaoFactory create(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    return new RoomModule_CategoryDaoFactory(module, databaseProvider);
  }

  /** Proxies {@link RoomModule#categoryDao(EvleniaDatabase)}. */
  public static CategoryDao proxyCategoryDao(RoomModule instance, EvleniaDatabase database) {
    return Preconditions.checkNotNull(
        instance.categoryDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
