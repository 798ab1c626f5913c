/*
 * Fetches a custom list by treating the query as an invitation id, then mirrors it into Room on
 * the IO dispatcher. The list row is upserted, and that list's stored items are replaced with one
 * RCustomListItem per entry in its buckets map.
 */
package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.database.room.entity.RCustomListItem
import app.bucket.db.CustomListDao
import app.bucket.db.CustomListItemDao
import app.bucket.db.upsert
import app.bucket.db.upsertAll
import app.firestore.FirestoreCustomListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchItemsUseCaseImpl(
    private val customListDao: CustomListDao,
    private val customListItemDao: CustomListItemDao,
    private val firestoreCustomList: FirestoreCustomListRepository,
) : SearchItemsUseCase {

    override suspend fun search(query: String) {
        withContext(Dispatchers.IO) {
            val list = firestoreCustomList.acceptInvitation(query)
            val roomList = list.toRoomEntity()
            customListDao.upsert(roomList)
            val roomListItems = list
                .buckets.entries.map { entry ->
                RCustomListItem(query, entry.key, entry.value)
            }.toTypedArray()
            // Items are deleted before the upsert so that entries no longer in the fetched map do
            // not remain in Room.
            customListItemDao.deleteItemsForList(query)
            customListItemDao.upsertAll(
                *roomListItems
            )
        }

    }
}
