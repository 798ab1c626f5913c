/*
 * get() passes a Context to the module's evleniaDatabase method and throws NullPointerException if
 * that returns null. The static proxy does the same with a Context the caller supplies.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import com.ixvevo.bucketlist.database.room.EvleniaDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the EvleniaDatabase from a Context. The DAO factories in this package depend on this
 * binding.
 */
public final class RoomModule_EvleniaDatabaseFactory implements Factory<EvleniaDatabase> {
  private final RoomModule module;

  /**
   * Consulted each time get() runs, so the database is built from whatever Context the provider
   * returns then.
   */
  private final Provider<Context> contextProvider;

  public RoomModule_EvleniaDatabaseFactory(
      RoomModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EvleniaDatabase get() {
    // No caching here, so every get() calls evleniaDatabase again. Any sharing of one database
    // across callers has to come from whatever wraps this factory.
    return Preconditions.checkNotNull(
        module.evleniaDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RoomModule_EvleniaDatabaseFactory create(
      RoomModule module,
      Provider<Context> contextProvider) {
    return new RoomModule_EvleniaDatabaseFactory(module, contextProvider);
  }

  /** Proxies {@link RoomModule#evleniaDatabase(Context)}. */
  public static EvleniaDatabase proxyEvleniaDatabase(RoomModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.evleniaDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
