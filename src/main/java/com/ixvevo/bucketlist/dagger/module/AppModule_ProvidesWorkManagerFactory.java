/*
 * Produces WorkManager: get resolves a Context from its provider and passes it to
 * providesWorkManager through the static proxy, which throws NullPointerException on a null
 * result.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesWorkManagerFactory
    implements Factory<WorkManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesWorkManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    // Repeated calls return the same process-wide WorkManager, because WorkManager.getInstance
    // keeps one instance.
    return proxyProvidesWorkManager(module, contextProvider.get());
  }

  public static AppModule_ProvidesWorkManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesWorkManagerFactory(module, contextProvider);
  }

  /**
   * The Context given here must be usable for WorkManager.getInstance; an unusable Context fails
   * inside that call, before the null check.
   */
  public static WorkManager proxyProvidesWorkManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providesWorkManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
