/*
 * A Dagger members injector that fills the worker's updateAdsRemovedState field. create wraps a
 * provider; injectMembers asks that provider for an instance and passes it to the static setter,
 * which writes the field directly.
 */
package com.ixvevo.bucketlist.workers;

import com.ixvevo.bucketlist.usecases.iap.UpdateAdsRemovedStateUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckAdsRemoveStateWorker_MembersInjector implements MembersInjector<CheckAdsRemoveStateWorker> {
  private final Provider<UpdateAdsRemovedStateUseCase> updateAdsRemovedStateProvider;

  public CheckAdsRemoveStateWorker_MembersInjector(
      Provider<UpdateAdsRemovedStateUseCase> updateAdsRemovedStateProvider) {
    this.updateAdsRemovedStateProvider = updateAdsRemovedStateProvider;
  }

  public static MembersInjector<CheckAdsRemoveStateWorker> create(
      Provider<UpdateAdsRemovedStateUseCase> updateAdsRemovedStateProvider) {
    return new CheckAdsRemoveStateWorker_MembersInjector(updateAdsRemovedStateProvider);
  }

  @Override
  public void injectMembers(CheckAdsRemoveStateWorker instance) {
    // Calls get() on every injection, so whether workers share one use case depends on how the
    // provider's binding is scoped.
    injectUpdateAdsRemovedState(instance, updateAdsRemovedStateProvider.get());
  }

  public static void injectUpdateAdsRemovedState(CheckAdsRemoveStateWorker instance,
      UpdateAdsRemovedStateUseCase updateAdsRemovedState) {
    instance.updateAdsRemovedState = updateAdsRemovedState;
  }
}
