/*
 * Immutable snapshot of the bucket being edited, where every field has a default so
 * AddBucketState() is an empty form and changes go through copy.
 */
package app.evlenia.addbucket

import opengraph.UrlPreviewMetadata
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.models.RecommendPhoto
import com.tallatix.evlenia.core.models.TodoItem
import java.util.Date

/**
 * Defaults: isPrivate starts true, isAchieved false and category UNCATEGORIZED, while the nullable
 * originBucket, date, location and urlPreviewMetadata start null.
 */
data class AddBucketState(
    val originBucket: Bucket? = null,
    val uuid: String = "",
    val name: String = "",
    val description: String = "",
    val featureImage: String = "",
    val isAchieved: Boolean = false,
    val category: Category = Category.UNCATEGORIZED,
    val isPrivate: Boolean = true,
    val date: Date?=null,
    val todoList: List<TodoItem> = emptyList(),
    val location: Location? = null,
    val website: String = "",
    val recommendPhotos: List<RecommendPhoto> = emptyList(),
    val categories: List<Category> = emptyList(),
    val urlPreviewMetadata: UrlPreviewMetadata? = null,
    val isSaving: Boolean = false
)
