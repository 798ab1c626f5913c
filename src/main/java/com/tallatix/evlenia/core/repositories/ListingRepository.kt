package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.database.room.entity.RCustomListItem

/**
 * Repository for listings. getAll can be called without its flag, which defaults to false.
 */
interface ListingRepository {
    suspend fun deleteItems(listId: String, listOwner: String)

    suspend fun insertItems(listId: String, bucketIds: Set<String>, listOwner: String)

    suspend fun getItems(listId: String, forceRefresh: Boolean = false): List<RCustomListItem>
}
