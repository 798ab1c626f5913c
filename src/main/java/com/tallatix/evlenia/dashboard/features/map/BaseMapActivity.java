package com.tallatix.evlenia.dashboard.features.map;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivityV2;

/**
 * Base class of {@link MapActivity}: gives its screen the application's view model factory. The
 * activity has no injected fields, so nothing else is injected.
 */
public abstract class BaseMapActivity extends BaseActivityV2
    implements GeneratedComponentManager {
  private final Object componentLock = new Object();
  private volatile ActivityComponentManager componentManager;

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
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getComponentManager().clearSavedStateHandleHolders();
  }
}
