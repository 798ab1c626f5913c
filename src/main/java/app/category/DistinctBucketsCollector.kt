/*
 * Emits each upstream list plus the fixed buckets, deduplicated by uuid keeping first occurrences,
 * so upstream entries win.
 */
package app.category

import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.flow.FlowCollector

internal class DistinctBucketsCollector(
    private val collector: FlowCollector<List<Bucket>>, private val buckets: List<Bucket>,
) : FlowCollector<List<Bucket>> {
    override suspend fun emit(value: List<Bucket>) {
        collector.emit((value + buckets).distinctBy { it.uuid })
    }
}
