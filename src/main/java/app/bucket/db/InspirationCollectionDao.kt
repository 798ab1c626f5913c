package app.bucket.db

import com.tallatix.evlenia.core.database.room.entity.RInspirationCollection

interface InspirationCollectionDao : CustomListItemDaoBase<RInspirationCollection> {
    /**
     * Suspends, so it is read from a coroutine.
     */
    suspend fun getAll(): List<RInspirationCollection>
}
