/*
 * Emits once per upstream list, merged with a fixed bucket list via DistinctBucketsCollector; no
 * upstream emission means no output.
 */
package app.category

import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MergedBucketsFlow(
    private val flow: Flow<List<Bucket>>,
    private val buckets: List<Bucket>,
) : Flow<List<Bucket>> {
    override suspend fun collect(collector: FlowCollector<List<Bucket>>) {
        flow.collect(DistinctBucketsCollector(collector, buckets))
    }
}
