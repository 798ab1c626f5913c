/*
 * Registers an injector for LoginActivity with dagger.android. The subcomponent builder goes into
 * the multibound map of AndroidInjector factories under LoginActivity's class. Injecting such an
 * activity builds a subcomponent that also installs LoginActivityModule.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.modules.login.LoginActivity;
import com.ixvevo.bucketlist.modules.login.LoginActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_LoginActivity.LoginActivitySubcomponent.class)
public abstract class ActivityBindingModule_LoginActivity {
  /**
   * The module holds only abstract bindings, so Dagger never needs an instance.
   */
  private ActivityBindingModule_LoginActivity() {}

  @Binds @IntoMap @ClassKey(LoginActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginActivitySubcomponent.Builder builder);

  @Subcomponent(modules = LoginActivityModule.class)
  public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
  }
}
