/*
 * Fills the injectable fields of InspirationDetailsV2Activity from a set of Dagger providers. The
 * seven providers are held from construction. Each injectMembers call asks every provider for an
 * instance and writes it into the matching field of the given activity, starting with the shared
 * preferences field that belongs to the base full-screen activity. The static inject methods each
 * assign a single field, so they can be used on their own. They write straight into the fields,
 * which therefore must be visible to this package.
 */
package com.ixvevo.bucketlist.modules.inspiration.details;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseFullScreenActivity_MembersInjector;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.repositories.CommentRepository;
import com.ixvevo.bucketlist.repositories.InspirationRepository;
import com.ixvevo.bucketlist.usecases.inspiration.AddCommentUseCase;
import com.ixvevo.bucketlist.usecases.inspiration.AddInspirationUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InspirationDetailsV2Activity_MembersInjector
        implements MembersInjector<InspirationDetailsV2Activity> {
  /**
   * Source for the shared preferences field declared on the base full-screen activity rather than
   * on the details activity itself.
   */
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  private final Provider<CommentRepository> commentRepositoryProvider;

  private final Provider<AddInspirationUseCase> addInspirationProvider;

  private final Provider<AddCommentUseCase> addCommentProvider;

  private final Provider<InspirationRepository> inspirationRepositoryProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public InspirationDetailsV2Activity_MembersInjector(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<AddInspirationUseCase> addInspirationProvider,
      Provider<AddCommentUseCase> addCommentProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.addInspirationProvider = addInspirationProvider;
    this.addCommentProvider = addCommentProvider;
    this.inspirationRepositoryProvider = inspirationRepositoryProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Static entry point that builds an injector from the same seven providers, in the same order as
   * the constructor.
   */
  public static MembersInjector<InspirationDetailsV2Activity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<AddInspirationUseCase> addInspirationProvider,
      Provider<AddCommentUseCase> addCommentProvider,
      Provider<InspirationRepository> inspirationRepositoryProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new InspirationDetailsV2Activity_MembersInjector(
        sharedPrefsProvider,
        commentRepositoryProvider,
        addInspirationProvider,
        addCommentProvider,
        inspirationRepositoryProvider,
        firebaseAnalyticsProvider,
        schedulersProvider);
  }

  @Override
  public void injectMembers(InspirationDetailsV2Activity instance) {
    // Delegates the inherited field to the base class injector, so that field is set the same way
    // as for other full-screen activities.
    BaseFullScreenActivity_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectCommentRepository(instance, commentRepositoryProvider.get());
    injectAddInspiration(instance, addInspirationProvider.get());
    injectAddComment(instance, addCommentProvider.get());
    injectInspirationRepository(instance, inspirationRepositoryProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
  }

  public static void injectCommentRepository(
      InspirationDetailsV2Activity instance, CommentRepository commentRepository) {
    // Plain field assignment: the value is stored exactly as given, including null.
    instance.commentRepository = commentRepository;
  }

  public static void injectAddInspiration(
      InspirationDetailsV2Activity instance, AddInspirationUseCase addInspiration) {
    instance.addInspiration = addInspiration;
  }

  public static void injectAddComment(
      InspirationDetailsV2Activity instance, AddCommentUseCase addComment) {
    instance.addComment = addComment;
  }

  public static void injectInspirationRepository(
      InspirationDetailsV2Activity instance, InspirationRepository inspirationRepository) {
    instance.inspirationRepository = inspirationRepository;
  }

  public static void injectFirebaseAnalytics(
      InspirationDetailsV2Activity instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }

  public static void injectSchedulers(
      InspirationDetailsV2Activity instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }
}
