/*
 * Wraps a flow of nullable stored bucket rows as a flow of domain buckets, converting each emitted
 * row and forwarding the result. Null or deleted rows arrive downstream as null. A live row with
 * an empty owner id gets the current user's id, both in the emitted copy and in storage through
 * the bucket DAO.
 */
package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.database.room.entity.RBucket
import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
* Map fetched RBucket to Bucket, assigning the current user as owner when it has none
* */
class BucketFlow(
    private val flow: Flow<RBucket?>,
    private val repo: BucketRepository2,
    private val id: String
) : Flow<Bucket?> {
    override suspend fun collect(collector: FlowCollector<Bucket?>) {
        flow.collect(BucketMapCollector(collector, repo, id))
    }

    class BucketMapCollector(
        private val collector: FlowCollector<Bucket?>,
        private val repo: BucketRepository2,
        private val id: String
    ) : FlowCollector<RBucket?> {
        override suspend fun emit(value: RBucket?) {
            val bucket = if (value == null || value.isDeleted) null
            else {
                value.let { localBucket ->
                    localBucket.ownerId
                        .takeIf { it.isEmpty() }
                        ?.let {
                            val ownerId = repo.userRepository.getCurrentUserId()

                            // The copy carries the owner id into the model, while the DAO write is
                            // keyed by the constructor's id rather than the row's own. A row that
                            // already has an owner passes through unchanged.
                            localBucket.copy(ownerId = ownerId).also {
                                repo.bucketDao.updateOwnerId(id, repo.userRepository.getCurrentUserId())
                            }
                        } ?: localBucket
                }.toModel(repo.categoryRepository)
            }

            collector.emit(bucket)
        }
    }
}
