/*
 * Passes each bucket list downstream, keeping only buckets whose category title matches the given
 * category's title ignoring case; any null category or title drops the bucket.
 */
package app.category

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryTitleCollector(
    private val collector: FlowCollector<List<Bucket>>,
    private val category: Category?,
) : FlowCollector<List<Bucket>> {
    override suspend fun emit(value: List<Bucket>) {
        collector.emit(value.filter { b ->
            b.category?.title?.equals(
                category?.title,
                ignoreCase = true
            ) == true
        })
    }
}
