/*
 * get() passes the resolved database to the module's commentDao method and throws
 * NullPointerException if that returns null. The static proxy applies the same check when the
 * caller already has a database.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.database.room.EvleniaDatabase;
import com.ixvevo.bucketlist.database.room.dao.CommentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a CommentDao from the EvleniaDatabase. The provider defers resolving the database until
 * get().
 */
public final class RoomModule_CommentDaoFactory implements Factory<CommentDao> {
  private final RoomModule module;

  /**
   * Read once per get(); the factory stores no database of its own.
   */
  private final Provider<EvleniaDatabase> databaseProvider;

  public RoomModule_CommentDaoFactory(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CommentDao get() {
    // Nothing is cached between calls, so each get() invokes commentDao again. A null return stops
    // with a NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.commentDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomModule_CommentDaoFactory create(
      RoomModule module,
      Provider<EvleniaDatabase> databaseProvider) {
    return new RoomModule_CommentDaoFactory(module, databaseProvider);
  }

  /** Proxies {@link RoomModule#commentDao(EvleniaDatabase)}. */
  public static CommentDao proxyCommentDao(RoomModule instance, EvleniaDatabase database) {
    return Preconditions.checkNotNull(
        instance.commentDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
