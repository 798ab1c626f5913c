/*
 * Answers photo searches from the local database when enough stored photos match the query's
 * keywords, and otherwise asks the Unsplash search API. searchPhotos runs on the IO dispatcher and
 * tries searchLocalPhotos first. If too few local photos match, it falls back to
 * fetchRemotePhotos, which maps the API results to RecommendPhoto and passes them to
 * saveRecommendPhotos so later searches can find them locally. Save failures are only logged,
 * while fetch failures are logged and then rethrown.
 */
package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.RecommendPhoto
import app.text.WordLists
import app.bucket.db.RecommendPhotoDao
import app.bucket.db.upsert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger
import unsplash.UnsplashService

private const val TAG = "RecommendPhotoRepository"

class RecommendPhotoRepositoryImpl(
    private val unsplashService: UnsplashService,
    private val photoDao: RecommendPhotoDao
) : PhotoSearchRepository {

    /**
     * Upserts photos one at a time, so rows written before a failure stay saved. The error is
     * swallowed, so the caller still returns the fetched list.
     */
    private suspend fun saveRecommendPhotos(recommendPhotos: List<RecommendPhoto>) {
        try {
            for (photo in recommendPhotos) {
                photoDao.upsert(photo.toRoomEntity())
            }
        } catch (e: Throwable) {
            Logger.logError(TAG, "Save photos failed", e)
        }
    }

    /**
     * Only the first page of up to 50 results is requested. Null text fields become empty strings
     * so RecommendPhoto never holds null for them.
     */
    private suspend fun fetchRemotePhotos(query: String): List<RecommendPhoto> {
        try {
            val photo = unsplashService.searchPhotos(
                query = query,
                page = 1,
                perPage = 50
            )

            val recommendPhotos = photo.results
                .map {
                    RecommendPhoto(
                        id = it.id,
                        description = it.description.orEmpty(),
                        regularUrl = it.urls.regular.orEmpty(),
                        thumbnailUrl = it.urls.thumb.orEmpty(),
                        userId = it.user.id,
                        username = it.user.username,
                        authorName = it.user.name.orEmpty(),
                        avatar = it.user.profileImage?.large.orEmpty()
                    )
                }

            saveRecommendPhotos(recommendPhotos)

            return recommendPhotos
        } catch (e: Throwable) {
            Logger.logError(TAG, "Search photos failed", e)
            // Rethrown so the caller of searchPhotos sees the failure instead of an empty list.
            throw e
        }
    }

    private fun searchLocalPhotos(query: String): List<RecommendPhoto> {
        // Each remaining word is wrapped in % so the DAO can match it anywhere in a description.
        val keywords = query
            .trim()
            .lowercase()
            .split(" ")
            .filterNot { it in WordLists.stopWords }
            .map { "%$it%" }

        // With fewer than three keywords, no photo could reach the three-match threshold below, so
        // the database is not queried.
        if (keywords.size < 3) {
            return emptyList()
        }

        val allPhoto = mutableListOf<RecommendPhoto>()

        // A photo appears once in allPhoto for each keyword that found it. For example, a photo
        // matched by three of four keywords appears three times and passes the filter.
        for (keyword in keywords) {
            val found = photoDao.searchByDescription(keyword)
            allPhoto.addAll(found.map { it.toEntity() })
        }

        // Keep photos matched by at least three keywords, once each
        val filteredRandomPickPhotos = allPhoto
            .filter { photo ->
                allPhoto.count { it.id == photo.id } >= 3
            }
            .distinctBy { it.id }

        return filteredRandomPickPhotos
    }

    override suspend fun searchPhotos(
        query: String,
        count: Int
    ): List<RecommendPhoto> = withContext(Dispatchers.IO) {
        val localPhotos = searchLocalPhotos(query)

        // Check if the local photo amount is enough
        if (localPhotos.count() > count) {
            // This needs strictly more local photos than count, so a count of 10 needs 11. The
            // whole shuffled list is returned, not trimmed to count, and the remote result is not
            // limited by count either.
            return@withContext localPhotos.shuffled()
        }

        // Call API to search
        return@withContext fetchRemotePhotos(query)
    }

    companion object
}
