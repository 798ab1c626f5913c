/*
 * Builds a CategoryInfo for each stored category and for the uncategorized entry, counting
 * achieved and total buckets for each. It returns the list together with the category whose uuid
 * matches the given id.
 */
package com.ixvevo.bucketlist.usecases.category

import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.CategoryRepository
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import kotlin.Pair

class LoadAllCategoriesUseCaseImpl @Inject constructor(
    private val categoryRepository: CategoryRepository,
    private val bucketRepository: BucketRepository
) : LoadAllCategoriesUseCase {


    override fun execute(selectedCategoryId: String?): Single<Pair<List<CategoryInfo>, Category?>> {
        return categoryRepository.getAllCategories().map {
            it.toMutableList().apply {
                // Added to the list so that buckets stored under its uuid are counted as well.
                add(Category.UNCATEGORIZED)
            }
        }.flatMapObservable { Observable.fromIterable(it) }
            .flatMapSingle { cate ->
                bucketRepository.getByCategory(cate.uuid)
                    .map {
                        // For example, 5 buckets with 2 achieved give achieved 2 and total 5.
                        // flatMapSingle merges the results, so list order is not guaranteed to
                        // follow category order.
                        CategoryInfo(cate, it.count { it.isAchieved }, it.size)
                    }
            }
            .toList()
            .map { list ->
                val selected = list.firstOrNull { it.category.uuid == selectedCategoryId }?.category
                // selected is null when no category's uuid equals selectedCategoryId.
                Pair(list, selected)
            }
    }
}
