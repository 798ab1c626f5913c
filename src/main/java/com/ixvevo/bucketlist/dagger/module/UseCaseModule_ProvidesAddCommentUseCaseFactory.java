/*
 * Supplies an AddCommentUseCase by passing the authentication object and comment repository from
 * its two Providers into UseCaseModule.providesAddCommentUseCase. The get method resolves both
 * providers on every call and routes them through the static proxy, which turns a null module
 * result into a NullPointerException.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication;
import com.ixvevo.bucketlist.repositories.CommentRepository;
import com.ixvevo.bucketlist.usecases.inspiration.AddCommentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvidesAddCommentUseCaseFactory implements Factory<AddCommentUseCase> {
  private final UseCaseModule module;

  private final Provider<FirebaseAuthentication> firebaseAuthenticationProvider;

  private final Provider<CommentRepository> commentRepositoryProvider;

  public UseCaseModule_ProvidesAddCommentUseCaseFactory(
      UseCaseModule module,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<CommentRepository> commentRepositoryProvider) {
    this.module = module;
    this.firebaseAuthenticationProvider = firebaseAuthenticationProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  public static UseCaseModule_ProvidesAddCommentUseCaseFactory create(
      UseCaseModule module,
      Provider<FirebaseAuthentication> firebaseAuthenticationProvider,
      Provider<CommentRepository> commentRepositoryProvider) {
    return new UseCaseModule_ProvidesAddCommentUseCaseFactory(
        module,
        firebaseAuthenticationProvider,
        commentRepositoryProvider);
  }

  public static AddCommentUseCase proxyProvidesAddCommentUseCase(UseCaseModule instance,
      FirebaseAuthentication firebaseAuthentication, CommentRepository commentRepository) {
    // A null from providesAddCommentUseCase fails here with the message below rather than reaching
    // the caller.
    return Preconditions.checkNotNull(
        instance.providesAddCommentUseCase(firebaseAuthentication, commentRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddCommentUseCase get() {
    // Authentication is resolved before the comment repository. Each call asks both providers
    // again, so this factory keeps no instance of its own.
    return proxyProvidesAddCommentUseCase(module, firebaseAuthenticationProvider.get(), commentRepositoryProvider.get());
  }
}
