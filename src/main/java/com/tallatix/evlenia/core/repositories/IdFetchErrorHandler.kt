package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.flow.FlowCollector
import app.logging.Logger

/*
* Collector invocation for error handling on fetching bucket by id
*
* */
internal class IdFetchErrorHandler(
    private val id: String
) {
    /**
     * The error is logged with the id and then rethrown, so the flow still fails downstream.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Bucket?>,
        error: Throwable
    ) {
        Logger.logError("BucketRepository", "Get bucket by id: $id failed", error)
        throw error
    }
}
