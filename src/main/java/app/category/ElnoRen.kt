/*
 * Bundles a custom list with its buckets and a string-keyed user map; both default to empty.
 */
package app.category

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.CustomList
import com.tallatix.evlenia.core.models.User

data class ElnoRen(
	val customList: CustomList,
	val buckets: List<Bucket> = emptyList(),
	val users: Map<String, User> = emptyMap(),
)
