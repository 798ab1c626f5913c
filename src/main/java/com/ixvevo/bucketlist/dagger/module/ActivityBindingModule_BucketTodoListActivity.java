/*
 * Registers BucketTodoListActivity with dagger.android: the @Binds @IntoMap method places the
 * subcomponent's Builder in the map of injector factories under the activity's class key, so
 * injecting that activity goes through this subcomponent.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.modules.todolist.BucketTodoListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module maps activities to the AndroidInjector
 */
@dagger.Module(subcomponents = ActivityBindingModule_BucketTodoListActivity.BucketTodoListActivitySubcomponent.class)
public abstract class ActivityBindingModule_BucketTodoListActivity {

    /**
     * The module has only abstract bindings, so Dagger never needs an instance, and the private
     * constructor blocks one.
     */
    private ActivityBindingModule_BucketTodoListActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(BucketTodoListActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            BucketTodoListActivitySubcomponent.Builder builder);


    /**
     * Lists no modules, so it can use only its parent's bindings plus the activity seeded through
     * the Builder.
     */
    @Subcomponent
    public interface BucketTodoListActivitySubcomponent extends AndroidInjector<BucketTodoListActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BucketTodoListActivity> {

        }
    }
}
