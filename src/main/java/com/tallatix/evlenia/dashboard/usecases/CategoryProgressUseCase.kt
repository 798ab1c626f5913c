/*
 * Builds a one-shot progress summary per category. Categories are sorted by index and the
 * uncategorized entry is appended. Each category's achieved and total counts then come from the
 * first list of buckets the observer emits for it.
 */
package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.repositories.CategoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import models.CategoryInfo

class CategoryProgressUseCase(
    private val categoryRepository: CategoryRepository,
    private val loadBucketsOfCategory: ObserveBucketUseCase
) : ExecuteUseCase<String, List<CategoryInfo>> {

    override suspend fun execute(param: String): List<CategoryInfo> = withContext(Dispatchers.IO) {

        val listCategories = categoryRepository.fetchCategories(true, false)
            .sortedWith(CategoryIndexComparator())
            .toMutableList()

        // The append comes after sorting, so the uncategorized entry is always last, whatever its
        // index.
        listCategories.add(Category.UNCATEGORIZED)

        listCategories.map { category ->
            val listBuckets = loadBucketsOfCategory.observe(category.uuid).first()
            val bucketsAchieved = listBuckets.count { it.isAchieved }
            CategoryInfo(category, bucketsAchieved, listBuckets.size)
        }
    }

    private class CategoryIndexComparator : Comparator<Category> {
        override fun compare(p0: Category, p1: Category): Int {
            // Ascending by index, and sortedWith is stable, so equal indexes keep their fetched
            // order.
            return compareValues(p0.index, p1.index)
        }
    }
}
