package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.User
import app.bucket.db.UpsertHelpers
import kotlinx.coroutines.flow.FlowCollector
import app.logging.Logger

/*
* Emits the local buckets, fetches the requested ones from firebase, saves them locally and emits again
*
* */
internal class SyncBucketsCoroutine(
    private val toFetch: Map<String, String>,
    private val repo: BucketRepository2
) {
    /**
     * The first emission holds local data only, without deleted buckets. The second emission also
     * leaves out deleted buckets.
     */
    suspend operator fun invoke(collector: FlowCollector<List<Bucket>>) {
        // Return available local data
        collector.emit(liveBuckets())

        // This list grows as fetched categories are added, so later buckets in the loop can match
        // them.
        val fetchedCategories = repo.categoryRepository.fetchCategories(true, true).toMutableList()

        // Fetch missing data from firebase and save locally
        toFetch.filterValues { it != "" && it != User.GUEST.id }
            .forEach { (id, userId) ->
                try {
                    val firebaseBucket = repo.firestoreBuckets.getBucket(userId, id)
                        .also {
                            Logger.logInfo("BucketRepository", "fetched bucket: ${it.title}, ${it.category}")
                            if (it.category !in fetchedCategories.map { it.uuid } && it.category != null) {
                                val category = repo.categoryRepository.fetchCategory(it.category!!, userId)

                                // If the category cannot be resolved, it is cleared so the saved
                                // bucket does not point to a missing category.
                                if (category == null) it.category = null
                                else fetchedCategories.add(category)
                            }
                        }
                        .toRoomEntity(userId)

                    UpsertHelpers.upsert(repo.bucketDao, firebaseBucket)
                } catch (ex: Exception) {
                    // A failure on one bucket is logged and skipped, so the other buckets are
                    // still fetched.
                    Logger.logError("BucketRepository", "Get bucket by id failed", ex)
                }
            }

        collector.emit(liveBuckets())
    }

    private suspend fun liveBuckets() =
        repo.getBucketsByIds(toFetch.keys.toList())
            .filterNot { it.isDeleted }

}
