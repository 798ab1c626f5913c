/*
 * Injects LoginActivity with shared preferences and a LoginPresenter taken from two held
 * providers. The preferences field is set through the base activity's injector, and the presenter
 * field is then assigned directly. injectMembers takes a fresh value from each provider on every
 * call.
 */
package com.ixvevo.bucketlist.modules.login;

import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivity_MembersInjector(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<LoginPresenter> presenterProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<LoginPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(sharedPrefsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the presenter field exactly as given, without going through the providers.
   */
  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
