package com.ixvevo.bucketlist.services

import com.ixvevo.bucketlist.services.entities.SearchResponse
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Unsplash photo search and download tracking, on the Retrofit of RetrofitModule.
 */
interface UnsplashService {
    @GET("search/photos")
    fun searchPhotos(
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<SearchResponse>

    @GET("photos/{id}/download")
    fun trackDownload(@Path("id") id: String): Completable
}
