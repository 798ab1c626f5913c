package app.ui.util

import android.content.Context
import app.logging.CategoryPaths

/** Where a custom list's feature image is kept on the device: beside the category images. */
object FeatureImageStorage {
    /**
     * For a given uuid, this is the category image's own file path.
     */
    fun featureImagePath(context: Context, uuid: String): String =
        CategoryPaths.categoryFilePath(context, uuid)

    fun getInternalFilePath(context: Context, uuid: String): String = featureImagePath(context, uuid)
}
