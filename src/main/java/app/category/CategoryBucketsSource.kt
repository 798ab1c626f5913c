/*
 * Streams a category's buckets, either merging the current user's own buckets with a second owner
 * query, or, for a custom list, narrowing the list's buckets to those whose category title
 * matches.
 */
package app.category

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.CategoryRepository
import com.tallatix.evlenia.core.repositories.CustomListRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest

class CategoryBucketsSource(
    private val userRepository: UserRepository,
    private val bucketRepository: BucketRepository,
    private val categoryRepository: CategoryRepository,
    private val customListRepository: CustomListRepository,
) : CategoryBucketsProvider {

    override fun getBucketsByCategory(categoryId: String): Flow<List<Bucket>> {
        // Identical consecutive user lists are skipped; each new one cancels the prior merge and
        // becomes its fixed list, so on a uuid clash the empty-owner query's bucket wins.
        return bucketRepository.observeBucketsByOwner(
            categoryId,
            userRepository.getCurrentUserId()
        ).distinctUntilChanged().flatMapLatest {
            MergedBucketsFlow(
                bucketRepository.observeBucketsByOwner(categoryId, ""),
                it
            )
        }
    }

    override fun getBucketsByCategoryAndList(
        categoryId: String,
        customList: String,
    ): Flow<List<Bucket>> {
        return if (customList.isEmpty()) {
            getBucketsByCategory(categoryId)
        } else {
            customListRepository.observeListItems(
                customList
            ).flatMapLatest {
                // Looked up again on every list change; if it returns null, CategoryTitleCollector
                // drops every bucket, so empty lists are emitted.
                val category = categoryRepository.getCategory(categoryId)
                CategoryTitleFlow(
                    bucketRepository.observeBucketsFiltered(it),
                    category
                )
            }
        }
    }

}
