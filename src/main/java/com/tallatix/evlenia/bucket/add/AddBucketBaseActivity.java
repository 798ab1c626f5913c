/*
 * Wires dependency injection into the activity for adding a bucket, using a Hilt
 * ActivityComponentManager built lazily. The constructor registers a listener, so the first
 * context-available event injects the concrete AddBucketActivity through AddBucketComponent.
 * onCreate then sets up saved-state handle holders, and onDestroy clears them. One manager,
 * created once under a lock, backs generatedComponent, injection and the view-model factory, so
 * all three share one component per activity instance.
 */
package com.tallatix.evlenia.bucket.add;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFullScreenActivity;
import addbucket.AddBucketComponent;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class AddBucketBaseActivity extends BaseFullScreenActivity implements GeneratedComponentManager {
    /**
     * Volatile so the unlocked read in getComponentManager sees a fully built manager without
     * taking the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards injectActivity so that a repeated context-available event does not inject the
     * activity twice.
     */
    private boolean injected = false;

    AddBucketBaseActivity() {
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
     * Skipped when the application does not host a generated component.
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

    public final ActivityComponentManager getComponentManager() {
        // The first check keeps later calls cheap. The second check, inside the lock, stops two
        // threads from each creating a manager.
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
     * Hook that getComponentManager calls at most once per instance; a subclass may override it to
     * supply its own manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so the component builds the view models it knows, and other
        // view models fall back to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectActivity() {
        if (!injected) {
            // The flag is set before injecting. The casts throw ClassCastException if this is not
            // an AddBucketActivity or the component is not an AddBucketComponent.
            injected = true;
            ((AddBucketComponent) generatedComponent()).inject((AddBucketActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with clearSavedStateHandleHolders in onDestroy, so the holders live from creation
        // to destruction.
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getComponentManager().clearSavedStateHandleHolders();
    }
}
