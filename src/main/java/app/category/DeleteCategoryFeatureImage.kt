package app.category

import android.content.Context
import app.logging.CategoryPaths
import com.tallatix.evlenia.core.repositories.CategoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Removes a category's feature image. */
interface DeleteCategoryFeatureImage {
    suspend fun deleteFeatureImage(uuid: String, isCategoryExisted: Boolean)
}

/**
 * Deletes the category's local image file; a saved category is also stored again without its
 * remote feature image.
 */
class CategoryFeatureImageDeleter(
    private val context: Context,
    private val categoryRepository: CategoryRepository,
) : DeleteCategoryFeatureImage {

    override suspend fun deleteFeatureImage(uuid: String, isCategoryExisted: Boolean) = withContext(Dispatchers.IO) {
        // The file goes first and its result is ignored, so a missing file never stops the
        // repository update.
        File(CategoryPaths.categoryFilePath(context, uuid)).delete()
        if (isCategoryExisted) {
            // A category the repository doesn't find is left as it is after the file delete.
            val category = categoryRepository.getCategory(uuid) ?: return@withContext
            categoryRepository.upsertCategory(category.copy(featureImage = ""), false)
        }
    }
}
