/*
 * get() resolves the database, passes it to the module's userDao method and throws
 * NullPointerException if that returns null. The static proxy does the same given a database
 * directly.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.database.room.EvleniaDatabase;
import com.ixvevo.bucketlist.database.room.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a UserDao from the EvleniaDatabase, resolving the database through its provider on each
 * get().
 */
public final class RoomModule_UserDaoFactory implements Factory<UserDao> {
  private final RoomModule module;

  /**
   * Whether repeated get() calls share a database depends on what this provider returns.
   */
  private final Provider<EvleniaDatabase> databaseProvider;

  public RoomModule_UserDaoFactory(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    // Nothing is cached, so each call invokes userDao again. A null UserDao is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.userDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomModule_UserDaoFactory create(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    return new RoomModule_UserDaoFactory(module, databaseProvider);
  }

  /** Proxies {@link RoomModule#userDao(EvleniaDatabase)}. */
  public static UserDao proxyUserDao(RoomModule instance, EvleniaDatabase database) {
    return Preconditions.checkNotNull(
        instance.userDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
