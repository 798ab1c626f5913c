/*
 * Builds one Retrofit and from it one UnsplashService, both kept as singletons for the component's
 * lifetime.
 */
package com.ixvevo.bucketlist.dagger.module;

import com.ixvevo.bucketlist.services.UnsplashService;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the Unsplash API. The base URL can be set with the system property
 * "evlenia.unsplash.url".
 */
@dagger.Module
public class RetrofitModule {
  /**
   * Retrofit rejects a base URL without a trailing slash. Gson parses bodies, and the RxJava2
   * adapter lets service methods return Rx types.
   */
  @Provides @Singleton
  Retrofit retrofit() {
    return new Retrofit.Builder()
        .baseUrl(System.getProperty("evlenia.unsplash.url", "https://api.unsplash.com/"))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
  }

  @Provides @Singleton
  UnsplashService unsplashService(Retrofit retrofit) {
    return retrofit.create(UnsplashService.class);
  }
}
