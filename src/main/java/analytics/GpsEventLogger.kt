package analytics

import android.content.Context
import android.os.Bundle
import kotlin.random.Random
import logging.AnalyticsLogger

class GpsEventLogger(context: Context) {
    private val analyticsLogger = AnalyticsLogger(context)

    private fun isGpsEvent(event: String?): Boolean {
        return event?.contains("gps") ?: false
    }

    fun logGpsEvent(
        event: String?,
        params: Bundle?
    ) {
        // The sampling flag is checked first. A null event never matches, and a match is any
        // case-sensitive occurrence of "gps".
        if (isSampled && isGpsEvent(event)) {
            analyticsLogger.logEvent(event, params)
        }
    }

    /**
     * Because the flag lives in the companion object, every instance in a process shares one
     * sampling decision.
     */
    companion object {
        // Decided once per process: only a small random fraction of sessions log these events
        private val isSampled = Random.nextDouble() <= 0.0001
    }
}
