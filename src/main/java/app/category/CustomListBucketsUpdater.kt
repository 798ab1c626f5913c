/*
 * Replaces the current user's buckets in a custom list and hands the use case a bucket-to-owner
 * map that also covers other members; a missing list changes nothing.
 */
package app.category

import com.tallatix.evlenia.core.repositories.CustomListRepository
import com.tallatix.evlenia.core.repositories.ListingRepository
import com.tallatix.evlenia.core.repositories.UserRepository

class CustomListBucketsUpdater(
    private val userRepository: UserRepository,
    private val customListItemRepository: ListingRepository,
    private val updateCustomListUseCase: UpdateCustomListUseCase,
    private val customListRepository: CustomListRepository
) : InspirationRepository {
    override suspend fun updateBuckets(listId: String, buckets: Set<String>) {
        val userId = userRepository.getCurrentUserId()
        val list = customListRepository.getList(listId)
        if (list != null) {
            val listItems = customListItemRepository.getItems(listId, true)
            // The right-hand map wins key clashes, so selection {a, b} for u1 plus member u2's
            // item b gives {a: u1, b: u2}; items whose owner is outside list.users are left out.
            updateCustomListUseCase.updateBuckets(
                listId,
                buckets.map { it to userId }.toMap() + listItems.filter { it.ownerId != userId && list.users.contains(it.ownerId) }
                    .map { it.bucketId to it.ownerId }
            )
            customListItemRepository.deleteItems(listId, userId)
            customListItemRepository.insertItems(listId, buckets, userId)
        }
    }
}
