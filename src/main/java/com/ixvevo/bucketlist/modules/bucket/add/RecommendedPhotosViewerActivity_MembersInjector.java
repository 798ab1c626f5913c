/*
 * Dagger members injector for RecommendedPhotosViewerActivity, supplying shared preferences, an
 * Unsplash service and schedulers. injectMembers reads each of the three providers once and
 * assigns the results. Shared preferences go through the base activity's injector because that
 * field is declared there. The other two fields are set by static helpers, which can also be
 * called on their own.
 */
package com.ixvevo.bucketlist.modules.bucket.add;

import com.ixvevo.bucketlist.SchedulersProvider;
import com.ixvevo.bucketlist.base.BaseActivityV2_MembersInjector;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;
import com.ixvevo.bucketlist.services.UnsplashService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendedPhotosViewerActivity_MembersInjector
    implements MembersInjector<RecommendedPhotosViewerActivity> {
  private final Provider<EvleniaSharedPrefs> sharedPrefsProvider;

  /**
   * get() is only called inside injectMembers, so building this injector does not create the
   * service.
   */
  private final Provider<UnsplashService> unsplashServiceProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public RecommendedPhotosViewerActivity_MembersInjector(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<UnsplashService> unsplashServiceProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.unsplashServiceProvider = unsplashServiceProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static MembersInjector<RecommendedPhotosViewerActivity> create(
      Provider<EvleniaSharedPrefs> sharedPrefsProvider,
      Provider<UnsplashService> unsplashServiceProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new RecommendedPhotosViewerActivity_MembersInjector(
        sharedPrefsProvider, unsplashServiceProvider, schedulersProvider);
  }

  @Override
  public void injectMembers(RecommendedPhotosViewerActivity instance) {
    // The base-class field is injected first, in the same way as in the other injectors for
    // activities that extend this base.
    BaseActivityV2_MembersInjector.injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectUnsplashService(instance, unsplashServiceProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
  }

  public static void injectUnsplashService(RecommendedPhotosViewerActivity instance,
                                           UnsplashService unsplashService) {
    instance.unsplashService = unsplashService;
  }

  /**
   * Writes a field that is not private, so the activity and this class must stay in the same
   * package.
   */
  public static void injectSchedulers(RecommendedPhotosViewerActivity instance,
                                      SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }
}
