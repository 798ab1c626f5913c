/*
 * Cold wrapper: collecting it collects the upstream through CategoryTitleCollector, so each
 * emitted bucket list is filtered by the category's title before reaching the caller.
 */
package app.category

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryTitleFlow(
    private val flow: Flow<List<Bucket>>,
    private val category: Category?,
) : Flow<List<Bucket>> {
    override suspend fun collect(collector: FlowCollector<List<Bucket>>) {
        flow.collect(CategoryTitleCollector(collector, category))
    }

}
