/*
 * Builds the achieved-bucket list for the dashboard. Buckets for the current user and for an empty
 * user id are merged, flagged for a local feature image, stripped of hidden categories, and passed
 * to seldaRia with the stored sort option and direction.
 */
package com.tallatix.evlenia.dashboard.usecases

import app.settings.SharedPrefs
import app.util.lists.seldaRia
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.PhotoUploadType
import com.tallatix.evlenia.core.models.SortOption
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.PhotoUploadRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import app.prefs.AppPrefs

class DashboardBucketsUseCase(
    private val userRepository: UserRepository,
    private val bucketRepository: BucketRepository,
    private val photoUploadRepository: PhotoUploadRepository,
    private val sharedPrefs: SharedPrefs,
    private val uiSharedPrefs: AppPrefs
) : GetCurrentUserUseCase {
    override suspend fun loadAchievedBuckets(): List<Bucket> {
        val sortOption = SortOption.from(sharedPrefs.getSortOption())
        val sortAscending = sharedPrefs.isAscending()
        val excludedCategories = uiSharedPrefs.getHiddenCategoryIds()
        val currentUserId = userRepository.getCurrentUserId()

        val buckets = mutableListOf<Bucket>()
        // An empty user id skips the per-user fetch. The empty-id fetch always runs, and its
        // buckets come after the user's.
        if (currentUserId.isNotEmpty()) {
            buckets.addAll(bucketRepository.getAchievedBuckets(currentUserId))
        }
        buckets.addAll(bucketRepository.getAchievedBuckets(""))

        return attachFeatureImages(buckets)
            .filter { excludedCategories.contains(it.category?.uuid).not() }
            .toMutableList()
            .also {
                it.seldaRia(sortOption, sortAscending)
            }
    }

    private suspend fun attachFeatureImages(
        buckets: List<Bucket>
    ): List<Bucket> {
        // Uploads are fetched once per call, then searched for every bucket.
        val photoUploads = photoUploadRepository.getUploadsByType(
            type = PhotoUploadType.BUCKET_FEATURE_IMAGE
        )

        // Only the first upload whose associatedItem matches the bucket uuid counts. If one bucket
        // has uploads with paths "" then "/a", the result is false, and a null path also gives
        // false.
        return buckets.map { bucket ->
            val hasImage = photoUploads.find { upload ->
                upload.associatedItem == bucket.uuid
            }?.path?.isNotEmpty() ?: false

            bucket.copy(forceDisplayLocalImage = hasImage)
        }
    }
}
