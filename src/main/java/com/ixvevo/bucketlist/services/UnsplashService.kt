package com.ixvevo.bucketlist.services

import com.ixvevo.bucketlist.services.entities.SearchResponse
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Unsplash API on the Retrofit of RetrofitModule: photo search and the download tracking that
 * Unsplash asks for when a photo is used.
 */
interface UnsplashService {
    /**
     * Each page holds at most perPage results.
     */
    @GET("search/photos")
    fun searchPhotos(
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Observable<SearchResponse>

    /**
     * Only records the use with Unsplash; the image itself is not fetched here.
     */
    @GET("photos/{id}/download")
    fun trackDownload(@Path("id") id: String): Completable
}
