/*
 * Lets RecommendedPhotosViewerActivity be injected through dagger.android: the binding method
 * files this subcomponent's Builder as an AndroidInjector factory keyed by the activity class, and
 * the subcomponent fills the activity's injected fields.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.modules.bucket.add.RecommendedPhotosViewerActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module maps activities to the AndroidInjector
 */
@dagger.Module(subcomponents = ActivityBindingModule_RecommendedPhotosViewerActivity.RecommendedPhotosViewerActivitySubcomponent.class)
public abstract class ActivityBindingModule_RecommendedPhotosViewerActivity {

    private ActivityBindingModule_RecommendedPhotosViewerActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(RecommendedPhotosViewerActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RecommendedPhotosViewerActivitySubcomponent.Builder builder);


    @Subcomponent
    public interface RecommendedPhotosViewerActivitySubcomponent extends AndroidInjector<RecommendedPhotosViewerActivity> {

        /**
         * Left empty on purpose: AndroidInjector.Builder already declares seedInstance and build,
         * and Dagger generates the body.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RecommendedPhotosViewerActivity> {

        }
    }
}
