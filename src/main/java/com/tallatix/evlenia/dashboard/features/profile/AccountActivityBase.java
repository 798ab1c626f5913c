/*
 * Wires Dagger Hilt injection into AccountActivity on top of BaseFullScreenActivity. The
 * constructor registers a context-available listener, so injection runs inside the onCreate chain.
 * It casts this to AccountActivity and injects it through AccountComponent, which comes from a
 * lazily built ActivityComponentManager. After super.onCreate the manager's saved-state handle
 * holders are set up, and they are cleared after super.onDestroy. ViewModels are created through
 * Hilt's activity factory.
 */
package com.tallatix.evlenia.dashboard.features.profile;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFullScreenActivity;

import dashboard.profile.AccountComponent;

/** Base class that sets up dependency injection for {@link AccountActivity}. */
public abstract class AccountActivityBase extends BaseFullScreenActivity
    implements GeneratedComponentManager {
  private final Object componentLock = new Object();
  /**
   * Volatile so that a thread passing the unlocked null check in getComponentManager sees a fully
   * constructed manager.
   */
  private volatile ActivityComponentManager componentManager;
  /**
   * Keeps members from being injected twice if injectActivity is reached again on the same
   * instance.
   */
  private boolean injected = false;

  AccountActivityBase() {
    // Registering in the constructor ensures the listener exists before onCreate dispatches
    // context availability.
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

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking creates exactly one manager per activity; later calls skip the lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook; getComponentManager calls it at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void injectActivity() {
    if (!injected) {
      // Set before injecting, so a re-entrant call during inject returns without injecting again.
      injected = true;
      ((AccountComponent) generatedComponent())
          .inject((AccountActivity) UnsafeCasts.unsafeCast(this));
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
    // Runs on every destroy, whether or not the holders were initialised in onCreate.
    getComponentManager().clearSavedStateHandleHolders();
  }
}
