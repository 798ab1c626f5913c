/*
 * Logs a failed fetch of buckets by category, naming that category.
 */
package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.flow.FlowCollector
import app.logging.Logger

/*
* Collector invocation for error handling on fetching buckets by category
*
* */
internal class CategoryFetchErrorHandler(
    private val category: String
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<Bucket>>,
        error: Throwable
    ) {
        Logger.logError("BucketRepository", "Get bucket by category: $category failed", error)
        // Rethrowing after logging keeps the failure propagating, and the collector is never
        // emitted to.
        throw error
    }
}
