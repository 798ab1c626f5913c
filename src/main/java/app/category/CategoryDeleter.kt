/*
 * Deletes a category by uuid, then either deletes its buckets or clears their category and saves
 * them without sync. The category is removed before its buckets are loaded.
 */
package app.category

import com.tallatix.evlenia.category.usecase.NoCategoryFoundException
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.CategoryRepository
import kotlinx.coroutines.flow.first

class CategoryDeleter(
	private val categoryRepository: CategoryRepository,
	private val bucketRepository: BucketRepository,
	private val loadBucketsOfCategory: CategoryBucketsProvider,
) : CategoryDeleteUseCase {

	override suspend fun deleteCategory(
		categoryToDeleteUuid: String,
		deleteCategoryBuckets: Boolean
	) {
		val categories = categoryRepository.fetchCategories(
			deleted = true,
			includeAll = false
		)

		// With zero or one fetched categories this throws, so the last category cannot be removed.
		if (categories.size <= 1) throw NoCategoryFoundException()

		// Throws NoSuchElementException if the uuid is not among the fetched categories.
		val categoryToDelete = categories.first { it.uuid == categoryToDeleteUuid }
		categoryRepository.deleteCategory(categoryToDelete)

		// Only the flow's first emission is used.
		val buckets = loadBucketsOfCategory.getBucketsByCategory(categoryToDeleteUuid).first()

		if (deleteCategoryBuckets) {
			bucketRepository.deleteBuckets(buckets)
		} else {
			// The loaded bucket objects are changed in place before they are saved.
			buckets.forEach { it.category = null }
			bucketRepository.saveAll(
				list = buckets,
				sync = false,
			)
		}
	}

}
