/*
 * Searches recommended photos, checking the local database first and Unsplash second. searchPhotos
 * runs searchPhotosLocal and returns those hits shuffled when there are more than
 * MIN_SEARCH_RESULT. Otherwise it fetches one page from Unsplash, stores the described photos
 * through savePhotos and returns that page.
 */
package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.constants.Constants
import com.ixvevo.bucketlist.database.room.dao.RecommendPhotoDao
import com.ixvevo.bucketlist.entities.RecommendPhoto
import com.ixvevo.bucketlist.services.UnsplashService
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class RecommendPhotoRepositoryImpl @Inject constructor(private val unsplashService: UnsplashService,
                                                       private val photoDao: RecommendPhotoDao) : RecommendPhotoRepository {
    companion object {
        /**
         * The check is strictly greater, so exactly 50 local hits still falls through to Unsplash.
         */
        private const val MIN_SEARCH_RESULT = 50
        private const val PAGE_INDEX = 1
        private const val PER_PAGE = 50
    }

    private fun searchPhotosFromUnsplash(query: String): Single<List<RecommendPhoto>> {
        return unsplashService.searchPhotos(query, PAGE_INDEX, PER_PAGE)
                .map { it.results.map { RecommendPhoto(it.id, it.description ?: "", it.urls.regular ?: "", it.urls.thumb ?: "", it.user.id, it.user.username, it.user.name ?: "", it.user.profileImage?.large ?: "") } }
                .flatMapSingle {
                    // Only photos with a non-empty description are saved, but the caller gets the
                    // whole page, undescribed photos included.
                    val finalResult = it.filter { it.description.isNotEmpty() }
                    savePhotos(finalResult).andThen(Single.just(it))
                }.firstOrError()
    }

    private fun searchPhotosLocal(query: String): Single<List<RecommendPhoto>> {
        // For example, "Red Car" becomes words "red" and "car", minus any NON_QUERY_WORDS, then
        // LIKE patterns "%red%" and "%car%".
        val searchWords = query.trim().lowercase().split(" ").filter { !Constants.NON_QUERY_WORDS.contains(it) }
        val queries = searchWords.map { "%$it%" }
        return Single.fromCallable {
            val result = queries.flatMap { query ->
                photoDao.getByDescription(query).map { it.toEntity() }
            }
            // Results from all patterns are concatenated, so a photo matched by two words appears
            // twice.
            val finalResult = if (queries.size > 1) {
                result.filter {
                    val photo = it
                    // With several words, a photo is kept when it appears more than once in the
                    // combined results, meaning at least two word patterns matched it. Only one
                    // copy of each photo is kept.
                    result.filter { it.id == photo.id }.size > 1
                }.distinctBy { it.id }
            } else {
                result
            }
            finalResult
        }
    }

    override fun savePhotos(photos: List<RecommendPhoto>): Completable {
        return Completable.fromAction {
            // Each photo is upserted on its own, so running this again with the same photos
            // updates rather than duplicates them.
            for (photo in photos) {
                photoDao.upsert(photo.toRoomEntity())
            }
        }
    }

    override fun searchPhotos(query: String): Single<List<RecommendPhoto>> {
        return searchPhotosLocal(query).flatMap {
            if (it.size > MIN_SEARCH_RESULT)
                // Shuffling varies the order of a large local result between searches.
                Single.just(it.shuffled())
            else {
                searchPhotosFromUnsplash(query)
            }
        }
    }
}
