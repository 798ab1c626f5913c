package com.tallatix.evlenia.dashboard.features;

import Za.h_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFullScreenActivity;

import di.DashboardComponent;

/**
 * Base class that sets up dependency injection for the dashboard activity. It keeps one component
 * manager and injects at most once.
 */
public abstract class DashboardBaseActivity extends BaseFullScreenActivity implements bb.b_2 {
    private h_2 componentHelper;
    private volatile Za.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * The listener is registered in the constructor so it is in place before any callback can
     * fire.
     */
    DashboardBaseActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        Q(new g.b_2() {
            @Override
            public void a(Context context) {
                // The listener may fire after injection has already run, which is why
                // injectActivity guards with the injected flag.
                DashboardBaseActivity.this.injectActivity();
            }
        });
    }

    private void injectOnCreate() {
        // The helper is only set up when the application provides components, so componentHelper
        // can stay null.
        if (getApplication() instanceof bb.b_2) {
            h_2 helper = getComponentManager().b();
            this.componentHelper = helper;
            // Only a helper that reports b() is handed i().
            if (helper.b()) {
                this.componentHelper.c(i());
            }
        }
    }

    @Override
    public final Object c() {
        return getComponentManager().c();
    }

    // Lazily creates the component manager using double-checked locking.
    public final Za.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected Za.a_2 createComponentManager() {
        return new Za.a_2(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ya.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectActivity() {
        // This guard makes injection run once even if it is triggered more than once. The flag is
        // not synchronized, so calls are expected on one thread.
        if (!this.injected) {
            this.injected = true;
            ((DashboardComponent) c()).inject((DashboardActivity) bb.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This runs after super.onCreate so the base activity is set up first.
        injectOnCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is copied to a local and checked for null, because it stays unset when the
        // application is not a bb.b_2.
        h_2 disposable = this.componentHelper;
        if (disposable != null) {
            disposable.a();
        }
    }
}
