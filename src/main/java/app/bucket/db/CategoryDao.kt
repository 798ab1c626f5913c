package app.bucket.db

import com.tallatix.evlenia.core.database.room.entity.RCategory
import kotlinx.coroutines.flow.Flow

interface CategoryDao : CustomListItemDaoBase<RCategory> {
    /**
     * Suspends, unlike the blocking queries below, which must run off the main thread.
     */
    suspend fun insertCategories(categories: Array<out RCategory>): List<Long>

    fun getAll(): List<RCategory>

    fun getByUuid(uuid: String): RCategory?

    fun observeByUuid(uuid: String): Flow<RCategory?>

    fun getFromShareList(isFromShareList: Boolean): List<RCategory>

    fun deleteAll()
}
