/*
 * Holds the bucket details screen state: the nullable fields stay null until loaded, and user
 * starts as User.GUEST until a real user is set.
 */
package app.bucket.details

import opengraph.UrlPreviewMetadata
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.User

data class BucketDetailsState(
    val bucket: Bucket? = null,
    val owner: User? = null,
    val user: User = User.GUEST,
    val categories: List<Category> = emptyList(),
    val isPublic: Boolean? = null,
    val urlPreviewMetadata: UrlPreviewMetadata? = null,
)
