package com.tallatix.evlenia.dashboard.features.backup;

import backup.RestoreComponent;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivityV2;

/**
 * Injection base for the restore activity. It follows the same pattern as the backup base, but
 * injects through RestoreComponent.
 */
abstract class RestoreBaseActivity extends BaseActivityV2 implements bb.b_2 {
    private Za.h_2 componentHelper;
    private volatile Za.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    RestoreBaseActivity() {
        // The listener is registered at construction so it is ready before lifecycle callbacks
        // arrive.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        Q(new g.b_2() {
            @Override
            public void a(Context context) {
                RestoreBaseActivity.this.injectActivity();
            }
        });
    }

    private void injectOnCreate() {
        // When the application is not a bb.b_2, componentHelper stays null. onDestroy allows for
        // that.
        if (getApplication() instanceof bb.b_2) {
            Za.h_2 helper = getComponentManager().b();
            this.componentHelper = helper;
            if (helper.b()) {
                this.componentHelper.c(i());
            }
        }
    }

    @Override
    public final Object c() {
        return getComponentManager().c();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Ya.a_2.a(this, super.getDefaultViewModelProviderFactory());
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

    protected void injectActivity() {
        // The flag stops a second injection if the callback fires more than once. It is not
        // synchronized, so calls are expected on one thread.
        if (!this.injected) {
            this.injected = true;
            ((RestoreComponent) c()).inject((RestoreActivity) bb.d_2.a(this));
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
        // A local copy with a null check, because the helper may never have been created.
        Za.h_2 disposable = this.componentHelper;
        if (disposable != null) {
            disposable.a();
        }
    }
}
