/*
 * Creates a GetPreviewFromBackupFileUseCase from an Android Context by calling
 * UseCaseModule.providesGetPreviewFromBackupFileUseCase. The Context provider is read only inside
 * get, once per call. The static proxy rejects a null result with a NullPointerException.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import com.ixvevo.bucketlist.usecases.restore.GetPreviewFromBackupFileUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvidesGetPreviewFromBackupFileUseCaseFactory implements Factory<GetPreviewFromBackupFileUseCase> {
  private final UseCaseModule module;

  private final Provider<Context> contextProvider;

  public UseCaseModule_ProvidesGetPreviewFromBackupFileUseCaseFactory(
      UseCaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static UseCaseModule_ProvidesGetPreviewFromBackupFileUseCaseFactory create(
      UseCaseModule module, Provider<Context> contextProvider) {
    return new UseCaseModule_ProvidesGetPreviewFromBackupFileUseCaseFactory(module, contextProvider);
  }

  public static GetPreviewFromBackupFileUseCase proxyProvidesGetPreviewFromBackupFileUseCase(
      UseCaseModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesGetPreviewFromBackupFileUseCase(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetPreviewFromBackupFileUseCase get() {
    // Which Context arrives depends on how the provider is bound; this factory takes it as given
    // and asks for it again on every call.
    return proxyProvidesGetPreviewFromBackupFileUseCase(module, contextProvider.get());
  }
}
