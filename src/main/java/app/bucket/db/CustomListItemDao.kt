/*
 * Declares item operations for custom lists beyond the inherited insert and update: a live Flow
 * and a one-shot read of one list's items, a batch insert, and deletes by list or by list and
 * owner.
 */
package app.bucket.db

import com.tallatix.evlenia.core.database.room.entity.RCustomListItem
import kotlinx.coroutines.flow.Flow

interface CustomListItemDao : CustomListItemDaoBase<RCustomListItem> {
    fun observeItemsForList(customListId: String): Flow<List<RCustomListItem>>

    suspend fun getItemsForList(listId: String): List<RCustomListItem>

    suspend fun insertItems(vararg items: RCustomListItem): List<Long>

    suspend fun deleteItemsForList(listId: String)

    suspend fun deleteItemsForListAndOwner(listId: String, ownerId: String)
}
