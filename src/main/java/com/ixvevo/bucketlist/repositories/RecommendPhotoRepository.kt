/*
 * Contract for storing recommended photos and searching them by free-text query, returned as
 * RxJava types.
 */
package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.entities.RecommendPhoto
import io.reactivex.Completable
import io.reactivex.Single

interface RecommendPhotoRepository {
    fun savePhotos(photos: List<RecommendPhoto>): Completable
    fun searchPhotos(query: String): Single<List<RecommendPhoto>>
}
