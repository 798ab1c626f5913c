/*
 * Base activity that wires dependency injection into the restore screen through a lazily built
 * ActivityComponentManager. The constructor registers a listener, so injection through
 * RestoreComponent runs when the context becomes available. The injected flag limits it to one
 * call. onCreate prepares saved-state handle holders when the application exposes a generated
 * component, and onDestroy clears them. The default view-model factory is wrapped with the
 * activity factory so view models receive dependencies.
 */
package com.tallatix.evlenia.dashboard.features.backup;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

import backup.RestoreComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivityV2;

public abstract class RestoreBaseActivity extends BaseActivityV2 implements GeneratedComponentManager {
    /**
     * Volatile, so threads that read it without the lock see the manager only after it is fully
     * constructed.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    RestoreBaseActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                RestoreBaseActivity.this.injectActivity();
            }
        });
    }

    private void injectOnCreate() {
        // Skipped when the application is not a GeneratedComponentManager, leaving the holders
        // uninitialized.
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

    // Lazily creates the component manager using double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Rechecked under the lock: a thread that waited here finds the manager already
                // set and keeps it.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook; it is called at most once per instance, from the locked path of
     * getComponentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // Injection assumes this instance is a RestoreActivity; the flag is set first, so later
        // calls skip it.
        if (!this.injected) {
            this.injected = true;
            ((RestoreComponent) generatedComponent()).inject((RestoreActivity) UnsafeCasts.unsafeCast(this));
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
        // Clears the holders after super.onDestroy.
        getComponentManager().clearSavedStateHandleHolders();
    }
}
