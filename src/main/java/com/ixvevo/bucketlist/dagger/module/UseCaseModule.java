/*
 * Builds use cases by hand from repositories, Firebase helpers, preferences, schedulers and
 * Context already bound in the graph. No provider here is scoped, so each injection constructs a
 * new use case, while its dependencies keep whatever scope their own bindings give them. Dagger
 * must resolve every parameter, so each one needs a binding somewhere in the component that
 * installs this module.
 */
package com.ixvevo.bucketlist.dagger.module;

import android.content.Context;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.BucketRepository;
import com.ixvevo.bucketlist.repositories.CategoryRepository;
import com.ixvevo.bucketlist.repositories.CommentRepository;
import com.ixvevo.bucketlist.repositories.InspirationRepository;
import com.ixvevo.bucketlist.repositories.UserRepository;
import com.ixvevo.bucketlist.usecases.LogOutUseCase;
import com.ixvevo.bucketlist.usecases.SyncDataUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.AddCommentUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.AddInspirationUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadHotInspirationsUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadNewInspirationsUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.LoadRandomInspirationsUseCase;
import com.ixvevo.bucketlist.usecases.restore.GetPreviewFromBackupFileUseCase;
import com.ixvevo.bucketlist.usecases.restore.RestoreFromLocalUseCase;
import com.ixvevo.bucketlist.usecases.user.UpdateProfilePhotoUseCase;
import com.ixvevo.bucketlist.usecases.user.UpdateProfilePhotoUseCaseImpl;

import dagger.Provides;

/**
 * Use cases that have no injectable constructor of their own.
 */
@dagger.Module
public class UseCaseModule {
  /**
   * SyncDataUseCase is itself injected here, so log-out depends on its binding as well as on the
   * three repositories and the preferences.
   */
  @Provides
  LogOutUseCase logOutUseCase(
      FirebaseAuthentication authentication,
      UserRepository userRepository,
      BucketRepository bucketRepository,
      CategoryRepository categoryRepository,
      EvleniaSharedPrefs sharedPrefs,
      SyncDataUseCase syncDataUseCase,
      SchedulersProvider schedulersProvider) {
    return new LogOutUseCase(
        authentication,
        userRepository,
        bucketRepository,
        categoryRepository,
        sharedPrefs,
        syncDataUseCase,
        schedulersProvider);
  }

  @Provides
  AddCommentUseCase providesAddCommentUseCase(
      FirebaseAuthentication firebaseAuthentication, CommentRepository commentRepository) {
    return new AddCommentUseCase(firebaseAuthentication, commentRepository);
  }

  @Provides
  AddInspirationUseCase providesAddInspirationUseCase(
      InspirationRepository inspirationRepository,
      FirebaseStorageHelper firebaseStorageHelper,
      BucketRepository bucketRepository,
      CategoryRepository categoryRepository,
      SchedulersProvider schedulersProvider) {
    return new AddInspirationUseCase(
        inspirationRepository,
        firebaseStorageHelper,
        bucketRepository,
        categoryRepository,
        schedulersProvider);
  }

  @Provides
  GetPreviewFromBackupFileUseCase providesGetPreviewFromBackupFileUseCase(Context context) {
    return new GetPreviewFromBackupFileUseCase(context);
  }

  /**
   * The hot, new and random loaders each take only the inspiration repository, sharing it as bound
   * in the graph.
   */
  @Provides
  LoadHotInspirationsUseCase providesLoadHotInspirations(InspirationRepository inspirationRepository) {
    return new LoadHotInspirationsUseCase(inspirationRepository);
  }

  @Provides
  LoadNewInspirationsUseCase providesLoadNewInspirations(InspirationRepository inspirationRepository) {
    return new LoadNewInspirationsUseCase(inspirationRepository);
  }

  @Provides
  LoadRandomInspirationsUseCase providesLoadRandomInspirations(
      InspirationRepository inspirationRepository) {
    return new LoadRandomInspirationsUseCase(inspirationRepository);
  }

  /**
   * The constructor takes the category repository before the bucket repository, the reverse of
   * this method's parameters, and the call follows the constructor.
   */
  @Provides
  RestoreFromLocalUseCase providesRestoreFromLocalUseCase(
      Context context, BucketRepository bucketRepository, CategoryRepository categoryRepository) {
    return new RestoreFromLocalUseCase(context, categoryRepository, bucketRepository);
  }

  /**
   * Binds the UpdateProfilePhotoUseCase type to UpdateProfilePhotoUseCaseImpl, so injection sites
   * depend only on the type and a different implementation only touches this method.
   */
  @Provides
  UpdateProfilePhotoUseCase updateProfilePhotoUseCase(
      UserRepository userRepository, FirebaseStorageHelper firebaseStorageHelper) {
    return new UpdateProfilePhotoUseCaseImpl(userRepository, firebaseStorageHelper);
  }
}
