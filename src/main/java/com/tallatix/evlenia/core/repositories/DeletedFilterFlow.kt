/*
 * Turns a flow of stored bucket row lists into a flow of domain bucket lists. Each collection
 * drops rows marked deleted, maps the rest through the repository's mapBucket and forwards the
 * result.
 */
package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.database.room.entity.RBucket
import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
* Filter out deleted buckets and map(RBucket -> Bucket)
* */
class DeletedFilterFlow(
    private val flow: Flow<List<RBucket>>,
    private val repo: BucketRepository2
) : Flow<List<Bucket>> {
    override suspend fun collect(collector: FlowCollector<List<Bucket>>) {
        flow.collect(DeletedFilterCollector(collector, repo))
    }

    class DeletedFilterCollector(
        private val collector: FlowCollector<List<Bucket>>,
        private val repo: BucketRepository2
    ) : FlowCollector<List<RBucket>> {
        override suspend fun emit(value: List<RBucket>) {
            val activeBuckets = value.filterNot { it.isDeleted }
            // The repo.run call puts mapBucket in scope as a member extension. Order is kept, and
            // an empty or all-deleted input still emits an empty list.
            val mappedBuckets = activeBuckets.map { repo.run { mapBucket(it) } }

            collector.emit(mappedBuckets)
        }
    }
}
