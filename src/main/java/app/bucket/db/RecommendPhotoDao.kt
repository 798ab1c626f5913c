package app.bucket.db

import com.tallatix.evlenia.core.database.room.entity.RRecommendPhoto

interface RecommendPhotoDao : CustomListItemDaoBase<RRecommendPhoto> {
    /**
     * Blocking query; call it off the main thread.
     */
    fun searchByDescription(query: String): List<RRecommendPhoto>
}
