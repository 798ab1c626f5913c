package app.bucket.db

import com.tallatix.evlenia.core.database.room.entity.RInspiration
import kotlinx.coroutines.flow.Flow

interface InspirationDao : CustomListItemDaoBase<RInspiration> {
    /**
     * Emits null while no row has this uuid, and emits again on changes.
     */
    fun observeByUuid(uuid: String): Flow<RInspiration?>

    suspend fun getByUuid(uuid: String): RInspiration?

    suspend fun getMostAdded(): List<RInspiration>

    suspend fun getLatest(): List<RInspiration>

    /**
     * Nullable: there may be no row to return.
     */
    suspend fun getRandom(): RInspiration?

    suspend fun getRandomList(): List<RInspiration>

    suspend fun deleteByUuid(uuid: String)

    suspend fun count(): Int

    suspend fun search(searchQuery: String): List<RInspiration>
}
