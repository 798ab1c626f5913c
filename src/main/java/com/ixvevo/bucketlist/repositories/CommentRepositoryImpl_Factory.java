/*
 * Builds CommentRepositoryImpl objects from four providers: CommentDao, FirebaseComments,
 * EvleniaSharedPrefs and schedulers. create wraps the providers in a factory whose get() asks each
 * one for a value and passes the values to the constructor in that order. The static builder below
 * does the same from values already in hand.
 */
package com.ixvevo.bucketlist.repositories;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.database.firebase.FirebaseComments;
import com.ixvevo.bucketlist.database.room.dao.CommentDao;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentRepositoryImpl_Factory implements Factory<CommentRepositoryImpl> {
  private final Provider<CommentDao> commentDaoProvider;

  private final Provider<FirebaseComments> firebaseCommentsProvider;

  /**
   * Holds the EvleniaSharedPrefs provider under the name sharedPrefsProvider; its value is the
   * third constructor argument.
   */
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CommentRepositoryImpl_Factory(Provider<CommentDao> commentDaoProvider, Provider<FirebaseComments> firebaseCommentsProvider, Provider<EvleniaSharedPrefs> sharedPrefsProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.commentDaoProvider = commentDaoProvider;
    this.firebaseCommentsProvider = firebaseCommentsProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CommentRepositoryImpl get() {
    return new CommentRepositoryImpl(commentDaoProvider.get(), firebaseCommentsProvider.get(), sharedPrefsProvider.get(), schedulersProvider.get());
  }

  /**
   * Only stores the providers; no dependency is built until get() is called.
   */
  public static CommentRepositoryImpl_Factory create(Provider<CommentDao> commentDaoProvider, Provider<FirebaseComments> firebaseCommentsProvider, Provider<EvleniaSharedPrefs> sharedPrefsProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new CommentRepositoryImpl_Factory(commentDaoProvider, firebaseCommentsProvider, sharedPrefsProvider, schedulersProvider);
  }

  /**
   * Same construction without providers; the parameter name evleniaImpl differs from the field
   * name but takes the same EvleniaSharedPrefs.
   */
  public static CommentRepositoryImpl newCommentRepositoryImpl(CommentDao commentDao,
      FirebaseComments firebaseComments, EvleniaSharedPrefs evleniaImpl,
      SchedulersProvider schedulers) {
    return new CommentRepositoryImpl(commentDao, firebaseComments, evleniaImpl, schedulers);
  }
}
