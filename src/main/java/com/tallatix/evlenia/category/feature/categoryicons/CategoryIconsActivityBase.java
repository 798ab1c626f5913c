/*
 * Base activity that supplies CategoryIconsActivity with a Hilt activity component. It creates the
 * ActivityComponentManager on first use with double-checked locking. The subclass is injected
 * once, when its context becomes available. The manager's saved-state handle holders are
 * initialised after onCreate and cleared after onDestroy. ViewModels use a factory that wraps the
 * superclass default factory.
 */
package com.tallatix.evlenia.category.feature.categoryicons;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

import app.base.BaseActivityV2;
import categoryicons.CategoryIconsActivityInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class CategoryIconsActivityBase extends BaseActivityV2 implements GeneratedComponentManager {
  /**
   * Volatile so that the lazily assigned manager is safely published for the unlocked read in
   * getComponentManager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Prevents a second injection if the context-available callback fires again.
   */
  private boolean injected = false;

  CategoryIconsActivityBase() {
    setupInjection();
  }

  private void setupInjection() {
    // The anonymous listener calls inject, so injection follows the context-available callback
    // rather than onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager()
            .generatedComponent();
  }

  // Passes the creation extras to the handle when the application provides the component.
  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      getComponentManager().initSavedStateHandleHolders();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The factory returned here is the one used when ViewModels are requested without an explicit
    // factory; the superclass factory is its fallback.
    return DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager(){
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Only the first caller to pass both null checks builds the manager; any later caller
          // gets the same instance.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager(){
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // A ClassCastException is raised here if the component lacks the
      // CategoryIconsActivityInjector interface.
      CategoryIconsActivityInjector componentProvider = (CategoryIconsActivityInjector) generatedComponent();
      ((CategoryIconsActivityInjector) componentProvider)
              .injectCategoryIconsActivity(
                      (CategoryIconsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle params) {
    super.onCreate(params);
    // Runs after super.onCreate, and only has an effect when the application implements
    // GeneratedComponentManager.
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the holders after super.onDestroy, matching the setup done in onCreate.
    getComponentManager().clearSavedStateHandleHolders();
  }
}
