package com.ixvevo.bucketlist.modules.lockscreen;

import Za.a_2;
import Za.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.X_2;

import app.base.BaseActivityV2;

import bb.b_2;
import bb.d_2;

import lockscreen.PinLockComponent;

/**
 * Base for the PIN lock screen; builds its component lazily and injects the activity once, on the
 * first callback registered in the constructor.
 */
abstract class PinLockBaseActivity extends BaseActivityV2
    implements b_2 {
  private volatile a_2 componentManager;

  private final Object componentLock = new Object();

  private h_2 disposable;

  private boolean injected = false;

  PinLockBaseActivity() {
	registerInjectionListener();
  }

  private void registerInjectionListener() {
	Q(new g.b_2() {
	  @Override
	  public void a(Context context) {
		injectActivity();
	  }
	});
  }

  /**
   * Only asks for the holder when the application implements b_2; it is kept so onDestroy can
   * release it.
   */
  private void injectIfNeeded() {
	if (getApplication() instanceof b_2) {
	  disposable = getComponentManager().b();
	  if (disposable.b()) {
		disposable.c(i());
	  }
	}
  }

  @Override
  public final Object c() {
	return getComponentManager().c();
  }

  @Override
  public X_2.c_2 h() {
	return Ya.a_2.a(this, super.h());
  }

  /**
   * Double-checked locking; the volatile field guarantees a single manager across threads.
   */
  public final a_2 getComponentManager() {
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
  protected a_2 createComponentManager() {
	return new a_2(this);
  }

  protected void injectActivity() {
	// The flag stops a second injection if the callback fires more than once.
	if (!injected) {
	  injected = true;
	  ((PinLockComponent) c()).injectPinLockActivity((PinLockActivity) d_2.a(this));
	}
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	injectIfNeeded();

  }

  /**
	* Releases the holder obtained in onCreate when this activity is destroyed.
	*/
  @Override
  protected void onDestroy() {
	super.onDestroy();
	// Stays null when the application is not a b_2, so destroy must skip the release.
	if (disposable != null) {
	  disposable.a();
	}
  }
}
