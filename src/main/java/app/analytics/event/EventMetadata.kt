package app.analytics.event

/**
 * Additional metadata for analytics events
 *
 * - Session tracking for grouping events
 * - Timestamp for event correlation
 * - Custom keys for additional context
 */
data class EventMetadata @JvmOverloads constructor(
    /**
     * Session identifier for grouping events
     */
    val sessionId: String,

    /**
     * Event timestamp
     */
    val timestamp: Long,

    /**
     * Additional custom metadata keys
     */
    val additionalCustomKeys: Map<String, Any> = emptyMap()
)
