/*
 * Screen state: the buckets in displayed order, empty until a load succeeds.
 */
package app.seldaria

import com.tallatix.evlenia.core.models.Bucket

data class SeldaRiaState(
    val buckets: List<Bucket> = emptyList(),
)
