/*
 * Wires Hilt dependency injection into PinLockActivity, which the cast in injectActivity requires
 * this instance to be. A context listener registered by the constructor calls injectActivity,
 * which takes the activity component from a lazily built ActivityComponentManager and injects this
 * instance once. onCreate sets up saved-state handle holders when the application implements
 * GeneratedComponentManager, onDestroy clears them, and the view-model factory is wrapped so Hilt
 * can supply view models.
 */
package com.ixvevo.bucketlist.modules.lockscreen;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.os.Bundle;

import app.base.BaseActivityV2;

import lockscreen.PinLockComponent;

public abstract class PinLockBaseActivity extends BaseActivityV2
    implements GeneratedComponentManager {
  /**
   * Built on first use by getComponentManager; volatile so a thread that reads it as non-null also
   * sees the fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  PinLockBaseActivity() {
	// Registering in the constructor, before any lifecycle callback, makes injection run as soon
	// as a context is available.
	registerInjectionListener();
  }

  private void registerInjectionListener() {
	addOnContextAvailableListener(new OnContextAvailableListener() {
	  @Override
	  public void onContextAvailable(Context context) {
		injectActivity();
	  }
	});
  }

  /**
   * Only asks for the holder when the application implements GeneratedComponentManager; it is kept so onDestroy can
   * release it.
   */
  private void injectIfNeeded() {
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
		  componentManager = createComponentManager();
		}
	  }
	}
	return componentManager;
  }

  /**
	* Creates the component manager for this activity.
	*/
  protected ActivityComponentManager createComponentManager() {
	return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
	if (!injected) {
	  // The flag is set before the inject call, so later calls do nothing even if this one threw.
	  injected = true;
	  ((PinLockComponent) generatedComponent()).injectPinLockActivity((PinLockActivity) UnsafeCasts.unsafeCast(this));
	}
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	injectIfNeeded();

  }

  /**
	* Clears the saved-state holders when this activity is destroyed.
	*/
  @Override
  protected void onDestroy() {
	super.onDestroy();
	// Reached through getComponentManager, so a manager is created here if nothing asked for one
	// earlier.
	getComponentManager().clearSavedStateHandleHolders();
  }
}
