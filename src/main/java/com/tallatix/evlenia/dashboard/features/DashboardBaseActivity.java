/*
 * Base activity that wires dependency injection into the dashboard screen through a lazily built
 * ActivityComponentManager. The constructor registers a listener, so members are injected through
 * DashboardComponent as soon as the activity's context becomes available. onCreate then sets up
 * saved-state handle holders when the application exposes a generated component, and onDestroy
 * clears them. View models come from a factory that wraps the superclass default.
 */
package com.tallatix.evlenia.dashboard.features;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFullScreenActivity;

import di.DashboardComponent;

public abstract class DashboardBaseActivity extends BaseFullScreenActivity implements GeneratedComponentManager {
    /**
     * Volatile, so a thread that skips the lock in getComponentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    DashboardBaseActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                DashboardBaseActivity.this.injectActivity();
            }
        });
    }

    private void injectOnCreate() {
        // Holders are set up only when the application provides a generated component; otherwise
        // this step is skipped.
        if (getApplication() instanceof GeneratedComponentManager) {
            getComponentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Lazily creates the component manager using double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock: if two threads both saw null, only the first
                // creates the manager and the second reuses it.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook; it runs at most once per instance, inside the lock in getComponentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectActivity() {
        // Set before inject runs, so a repeated listener call does nothing and a failed inject is
        // not retried.
        if (!this.injected) {
            this.injected = true;
            ((DashboardComponent) generatedComponent()).inject((DashboardActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectOnCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the holders set up in onCreate.
        getComponentManager().clearSavedStateHandleHolders();
    }
}
