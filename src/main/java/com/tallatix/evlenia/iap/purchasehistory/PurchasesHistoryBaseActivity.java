/*
 * Hooks Hilt injection into PurchasesHistoryActivity, which this instance must be for the cast in
 * injectActivity to succeed. A context listener added in the constructor calls injectActivity,
 * which casts the lazily created activity component to PurchasesHistoryComponent and injects this
 * instance. The same ActivityComponentManager backs generatedComponent, the saved-state holders
 * set up in onCreate when the application implements GeneratedComponentManager, and their clearing
 * in onDestroy.
 */
package com.tallatix.evlenia.iap.purchasehistory;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.os.Bundle;

import app.base.BaseActivityV2;

import purchases.PurchasesHistoryComponent;

public abstract class PurchasesHistoryBaseActivity extends BaseActivityV2
    implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Package-private constructor, so only classes in this package can extend this activity.
   */
  PurchasesHistoryBaseActivity() {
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
	// Wraps the superclass factory so view models known to Hilt come from the activity component,
	// with the inherited factory used for the rest.
	return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
	if (componentManager == null) {
	  // The second null check inside the lock stops two threads that both saw null from each
	  // creating a manager.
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
	  // Setting the flag first means a repeat call returns at once, even if this injection threw.
	  injected = true;
	  ((PurchasesHistoryComponent) generatedComponent()).injectPurchasesHistoryActivity((PurchasesHistoryActivity) UnsafeCasts.unsafeCast(this));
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
	getComponentManager().clearSavedStateHandleHolders();
  }
}
