package com.tallatix.evlenia.dashboard.features.seldaria;

import seldaria.SeldaRiaComponent;

import Za.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivityV2;

/**
 * Base class that sets up dependency injection for {@link SeldaRiaActivity}.
 */
abstract class SeldaRiaActivityBase
    extends BaseActivityV2
    implements bb.b_2 {

  private final Object componentLock = new Object();

  private volatile Za.a_2 componentManager;

  private h_2 componentHelper;

  private boolean injected = false;

  /**
   * Registering in the constructor makes injection run from the context-available callback, before
   * onCreate, so injected fields are ready early.
   */
  SeldaRiaActivityBase() {
    registerInjector();
  }

  private void registerInjector() {
    Q(
        new g.b_2() {
          @Override
          public void a(Context context) {
            injectActivity();
          }
        });
  }

  private void injectIfNeeded() {
    // The helper is only set up when the application provides generated components.
    if (getApplication() instanceof bb.b_2) {
      componentHelper = getComponentManager().b();
      if (componentHelper.b()) {
        componentHelper.c(i());
      }
    }
  }

  @Override
  public final Object c() {
    return getComponentManager().c();
  }

  @Override
  public ViewModelProvider.Factory h() {
    return Ya.a_2.a(this, super.h());
  }

  public final Za.a_2 getComponentManager() {
    // Double-checked locking; volatile ensures other threads see a fully built manager, and the
    // lock ensures only one is created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected Za.a_2 createComponentManager() {
    return new Za.a_2(this);
  }

  protected void injectActivity() {
    // The flag makes injection happen at most once, even if the callback fires again.
    if (!injected) {
      injected = true;
      ((SeldaRiaComponent) c())
          .inject((SeldaRiaActivity) bb.d_2.a(this));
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
    // Null when the application does not implement bb.b_2, since injectIfNeeded then never sets
    // the helper, so onDestroy must check.
    if (componentHelper != null) {
      componentHelper.a();
    }
  }

}
