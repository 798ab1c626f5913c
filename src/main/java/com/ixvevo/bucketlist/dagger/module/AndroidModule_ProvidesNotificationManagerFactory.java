package com.ixvevo.bucketlist.dagger.module;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces the NotificationManager: get resolves a Context from its provider, then the static
 * proxy calls providesNotificationManager with it and throws NullPointerException on a null
 * result.
 */
public final class AndroidModule_ProvidesNotificationManagerFactory
    implements Factory<NotificationManager> {
  private final AndroidModule module;

  /**
   * Kept as a Provider, so the Context is looked up on each get, not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvidesNotificationManagerFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return proxyProvidesNotificationManager(module, contextProvider.get());
  }

  public static AndroidModule_ProvidesNotificationManagerFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvidesNotificationManagerFactory(module, contextProvider);
  }

  /**
   * getSystemService may return null when a service is unavailable; that case stops here with
   * NullPointerException instead of reaching injected code.
   */
  public static NotificationManager proxyProvidesNotificationManager(AndroidModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providesNotificationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
