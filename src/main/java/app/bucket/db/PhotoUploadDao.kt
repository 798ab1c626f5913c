package app.bucket.db

import com.tallatix.evlenia.core.database.room.entity.RPhotoUpload

interface PhotoUploadDao : CustomListItemDaoBase<RPhotoUpload> {
    fun getPendingUploads(): List<RPhotoUpload>

    fun getUploadsByType(type: String): List<RPhotoUpload>

    fun getUploads(type: String, itemId: String): List<RPhotoUpload>

    /**
     * An upload is identified by type, item id and path together.
     */
    fun deleteUpload(type: String, itemId: String, path: String)
}
