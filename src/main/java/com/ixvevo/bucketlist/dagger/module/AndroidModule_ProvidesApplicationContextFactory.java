/*
 * Adapts providesApplicationContext to Dagger's Factory: get delegates to the static proxy, which
 * calls the module and turns a null result into a NullPointerException with the given message.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvidesApplicationContextFactory
    implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_ProvidesApplicationContextFactory(AndroidModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached here; each get asks the module again and returns whatever
   * EvleniaApp.instance() holds at that moment.
   */
  @Override
  public Context get() {
    return proxyProvidesApplicationContext(module);
  }

  public static AndroidModule_ProvidesApplicationContextFactory create(AndroidModule module) {
    return new AndroidModule_ProvidesApplicationContextFactory(module);
  }

  public static Context proxyProvidesApplicationContext(AndroidModule instance) {
    // A null from EvleniaApp.instance() fails here at once, for example if injection runs before
    // the instance is set.
    return Preconditions.checkNotNull(instance.providesApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
