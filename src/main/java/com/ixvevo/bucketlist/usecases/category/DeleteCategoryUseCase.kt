/*
 * Deletes a category, then either deletes its buckets or detaches them from it and saves them
 * again. The category list is read first, and the delete, the bucket lookup by uuid and the bucket
 * update run in that order as one Completable.
 */
package com.ixvevo.bucketlist.usecases.category

import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.CategoryRepository
import com.tallatix.evlenia.category.usecase.NoCategoryFoundException
import io.reactivex.Completable

class DeleteCategoryUseCase(
    private val categoryRepository: CategoryRepository,
    private val bucketRepository: BucketRepository,
    private val schedulers: SchedulersProvider
) {

    fun execute(uuid: String, isDeleteBuckets: Boolean): Completable {
        return categoryRepository.getAllCategories()
            .flatMap { cates ->
                // Refuse to delete when at most one category remains
                if (cates.size <= 1)
                    throw NoCategoryFoundException()
                // If no category has this uuid, first throws NoSuchElementException inside
                // flatMap, which fails the returned Completable.
                val cate = cates.first { it.uuid == uuid }

                // andThen subscribes to the bucket lookup only after the delete completes.
                return@flatMap categoryRepository.delete(cate)
                    .observeOn(schedulers.io())
                    .andThen(
                        bucketRepository.getByCategory(uuid)
                    )
            }.flatMapCompletable { buckets ->
                if (isDeleteBuckets)
                    bucketRepository.delete(buckets)
                else {
                    // The buckets are kept but no longer point at the deleted category.
                    buckets.forEach { it.category = null }
                    bucketRepository.upsert(buckets, false)
                }
            }
    }
}
