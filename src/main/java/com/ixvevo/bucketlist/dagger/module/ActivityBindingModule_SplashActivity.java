/*
 * Registers an injector for SplashActivity: the subcomponent builder is bound into the
 * AndroidInjector factory map under SplashActivity's class. The subcomponent names no modules, so
 * it injects only from bindings its parent component already offers.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.modules.splash.SplashActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_SplashActivity.SplashActivitySubcomponent.class)
public abstract class ActivityBindingModule_SplashActivity {
  private ActivityBindingModule_SplashActivity() {}

  @Binds @IntoMap @ClassKey(SplashActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SplashActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
