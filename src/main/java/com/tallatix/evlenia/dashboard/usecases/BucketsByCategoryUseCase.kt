/*
 * Streams a category's buckets by merging two repository observations: the buckets the current
 * user owns and those returned for an empty owner id. Each new list of the user's buckets restarts
 * the second observation, and every emission of that one is concatenated with the latest list of
 * the user's buckets.
 */
package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class BucketsByCategoryUseCase(
    private val userRepository: UserRepository,
    private val bucketRepository: BucketRepository
) : ObserveBucketUseCase {

    override fun observe(categoryId: String): Flow<List<Bucket>> {
        // The user id is read once per observe call, so the returned flow keeps that id.
        val currentUserId = userRepository.getCurrentUserId()

        // distinctUntilChanged drops equal consecutive lists, so flatMapLatest only cancels and
        // restarts the inner observation on a real change.
        return bucketRepository.observeBucketsByOwner(
            categoryId,
            currentUserId
        ).distinctUntilChanged().flatMapLatest {

            // The inner list comes first in the concatenation, so on a shared uuid its bucket is
            // kept over the user's.
            val flow = bucketRepository.observeBucketsByOwner(
                categoryId = categoryId,
                ownerId = ""
            )

            // Combine both bucket lists, dropping duplicates by uuid
            flow.map { ownedBuckets -> ownedBuckets.plus(it).distinctBy { it.uuid } }

        }
    }
}
