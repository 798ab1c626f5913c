/*
 * Ties SearchActivity into dagger.android: its subcomponent Builder is bound into the injector
 * factory map under SearchActivity's class, and the subcomponent injects the activity's fields.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.modules.search.SearchActivity;
import com.ixvevo.bucketlist.modules.search.SearchActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module maps activities to the AndroidInjector
 */
@dagger.Module(subcomponents = ActivityBindingModule_SearchActivity.SearchActivitySubcomponent.class)
public abstract class ActivityBindingModule_SearchActivity {

    private ActivityBindingModule_SearchActivity() {
    }

    @Binds
    @IntoMap
    @ClassKey(SearchActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SearchActivitySubcomponent.Builder builder);


    /**
     * Bindings from SearchActivityModule exist only inside this subcomponent, so only
     * SearchActivity injection can see them, and they can use the parent's bindings.
     */
    @Subcomponent(modules = SearchActivityModule.class)
    public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SearchActivity> {

        }
    }
}
