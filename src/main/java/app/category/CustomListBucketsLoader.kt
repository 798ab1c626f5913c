/*
 * Builds the data for editing a custom list's buckets: the buckets the user can pick from, plus
 * the set of bucket ids already chosen in that list. Each call reads the repositories afresh and
 * keeps no state.
 */
package app.category

import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.ListingRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.core.models.Bucket

class CustomListBucketsLoader(
    private val userRepository: UserRepository,
    private val bucketRepository: BucketRepository,
    private val customListItemRepository: ListingRepository,
) : CustomListBucketsProvider {
    override suspend fun loadCustomListBuckets(customListId: String): BucketImportData {
        val buckets = fetchUserBuckets()
        val listItems = customListItemRepository.getItems(customListId)
        val userId = userRepository.getCurrentUserId()
        // Only items owned by the current user or with an empty owner count as selected, and
        // duplicate bucket ids collapse, so items (a, me), (b, other), (a, "") give {a}.
        return BucketImportData(
            buckets = buckets,
            selectedItems = listItems.filter { it.ownerId == userId || it.ownerId == "" }
                .map { it.bucketId }.toSet()
        )
    }

    private suspend fun fetchUserBuckets(): List<Bucket> {
        val userId = userRepository.getCurrentUserId()
        // The user's own buckets come first, followed by the local buckets with no owner.
        return bucketRepository.fetchBuckets(userId) + bucketRepository.getLocalBuckets("")
    }
}
