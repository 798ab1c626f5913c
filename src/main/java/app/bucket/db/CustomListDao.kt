/*
 * Declares the custom-list operations beyond the insert and update inherited from
 * CustomListItemDaoBase: lookups and a live Flow by uuid, a read of non-deleted lists, field
 * changes stamped with a modified date, and deletes.
 */
package app.bucket.db

import com.tallatix.evlenia.core.database.room.entity.RCustomList
import kotlinx.coroutines.flow.Flow

interface CustomListDao : CustomListItemDaoBase<RCustomList> {
    suspend fun getActiveCustomLists(): List<RCustomList>

    suspend fun getByUuid(uuid: String): RCustomList?

    fun observeByUuid(uuid: String): Flow<RCustomList?>

    suspend fun markDeleted(uuid: String, modifiedDate: Long)

    suspend fun setFeatureImage(uuid: String, featureImage: String, modifiedDate: Long)

    suspend fun rename(uuid: String, name: String, modifiedDate: Long)

    suspend fun deleteAll()

    suspend fun deleteByUuid(uuid: String)
}
