/*
 * Provides Dagger Hilt injection for SeldaRiaActivity, extending BaseActivityV2. A listener added
 * in the constructor triggers injectActivity when the context becomes available during the
 * onCreate chain. It injects through SeldaRiaComponent, which comes from an
 * ActivityComponentManager built lazily under a lock. After super.onCreate the saved-state handle
 * holders are initialised when the application offers generated components, and onDestroy clears
 * them after the superclass. The default ViewModel factory is routed through Hilt.
 */
package com.tallatix.evlenia.dashboard.features.seldaria;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

import seldaria.SeldaRiaComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivityV2;

/**
 * Base class that sets up dependency injection for {@link SeldaRiaActivity}.
 */
public abstract class SeldaRiaActivityBase
    extends BaseActivityV2
    implements GeneratedComponentManager {

  private final Object componentLock = new Object();

  /**
   * Volatile is needed for the double-checked locking in getComponentManager to publish the
   * manager correctly across threads.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Stays true after the first injection, making injectActivity idempotent for this instance.
   */
  private boolean injected = false;

  SeldaRiaActivityBase() {
    // The listener must exist before onCreate dispatches context availability, hence registration
    // in the constructor.
    registerInjector();
  }

  private void registerInjector() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectActivity();
          }
        });
  }

  private void injectIfNeeded() {
    // The helper is only set up when the application provides generated components.
    if (getApplication() instanceof GeneratedComponentManager) {
      getComponentManager().initSavedStateHandleHolders();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory receives super's factory and wraps it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // The outer null check avoids locking after creation; the inner one stops a second creation
    // when two threads both pass the first.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // Marked before calling inject, so a nested call during injection returns at once.
    if (!injected) {
      injected = true;
      ((SeldaRiaComponent) generatedComponent())
          .inject((SeldaRiaActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Runs after super.onDestroy regardless of whether the holders were initialised.
    getComponentManager().clearSavedStateHandleHolders();
  }
}
