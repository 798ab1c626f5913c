/*
 * Map screen state holding the loaded buckets and the profile photo.
 */
package app.map

import com.tallatix.evlenia.core.models.Bucket

data class MapState(
    val buckets: List<Bucket> = emptyList(),
    val profilePhoto: String = ""
)
