package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.EvleniaMessagingService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent for EvleniaMessagingService, so that service can be injected through the
 * AndroidInjector map.
 */
@dagger.Module(subcomponents = ServiceBindingModule_EvleniaMessagingService.EvleniaMessagingServiceSubcomponent.class)
public abstract class ServiceBindingModule_EvleniaMessagingService {
  /**
   * The private constructor means this module is only read for its annotations and is never
   * instantiated.
   */
  private ServiceBindingModule_EvleniaMessagingService() {}

  /**
   * Puts the subcomponent builder into the injector factory map under EvleniaMessagingService's
   * class. The injector is looked up by that class key.
   */
  @Binds @IntoMap @ClassKey(EvleniaMessagingService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EvleniaMessagingServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface EvleniaMessagingServiceSubcomponent extends AndroidInjector<EvleniaMessagingService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EvleniaMessagingService> {}
  }
}
