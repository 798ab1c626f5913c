/*
 * Stores the bucket ids of custom lists in a local DAO, one row for each list, bucket and owner.
 * getItems reads local rows unless forceRefresh is set. In that case it fetches the remote list,
 * clears the list's local rows, inserts one row per remote entry and reads the rows back.
 */
package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.database.room.entity.RCustomListItem
import app.bucket.db.CustomListItemDao
import app.firestore.FirestoreCustomListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomListRepositoryImpl constructor(
        private val customListItemDao: CustomListItemDao,
        private val firestoreCustomList: FirestoreCustomListRepository
) : ListingRepository {


    override suspend fun deleteItems(listId: String, listOwner: String) {
        // This runs on the caller's dispatcher, unlike the other methods. Only rows that match
        // both list and owner are removed.
        return customListItemDao.deleteItemsForListAndOwner(listId, listOwner)
    }


    override suspend fun insertItems(listId: String, bucketIds: Set<String>, listOwner: String) {
        return withContext(Dispatchers.IO) {
            // Each bucket id becomes one row for this list and owner.
            val listItems = bucketIds.map {
                RCustomListItem(listId, it, listOwner)
            }.toTypedArray()
            customListItemDao.insertItems(*listItems)
        }
    }


    override suspend fun getItems(listId: String, forceRefresh: Boolean): List<RCustomListItem> {
        return withContext(Dispatchers.IO) {
            if (!forceRefresh) {
                return@withContext getLocalItems(listId)
            } else {
                // The fetch runs before the delete, so a failed fetch throws and leaves the local
                // rows in place.
                val result = firestoreCustomList.getCustomList(listId)
                // All rows of the list are cleared, whatever their owner.
                deleteItemsForList(listId)
                insertBucketItems(listId, result.buckets)
                getLocalItems(listId)
            }
        }
    }


    private suspend fun deleteItemsForList(listId: String) {
        customListItemDao.deleteItemsForList(listId)
    }

    private suspend fun getLocalItems(listId: String): List<RCustomListItem> {
        return customListItemDao.getItemsForList(listId)
    }

    private suspend fun insertBucketItems(listId: String, buckets: Map<String, String>) {
        val listItems = buckets.map {
            // The key is the bucket id and the value is the owner, in the same argument order as
            // insertItems.
            RCustomListItem(listId, it.key, it.value)
        }.toTypedArray()
        customListItemDao.insertItems(*listItems)
    }
}
