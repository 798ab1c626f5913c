/*
 * Stores and queries photo upload records through PhotoUploadDao on the IO dispatcher. Models are
 * converted to entities on the way in and back to models on the way out. Uploads are matched by
 * the numeric value of their type plus an associated item, not by a record id.
 */
package com.tallatix.evlenia.core.repositories

import app.bucket.db.PhotoUploadDao
import app.logging.Logger
import com.tallatix.evlenia.core.database.room.entity.toModel
import com.tallatix.evlenia.core.models.PhotoUpload
import com.tallatix.evlenia.core.models.PhotoUploadType
import com.tallatix.evlenia.core.models.toEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoUploadRepository2(
    private val photoUploadDao: PhotoUploadDao
) : PhotoUploadRepository {

    override suspend fun insertUpload(upload: PhotoUpload) {
        withContext(Dispatchers.IO) {
            photoUploadDao.insert(upload.toEntity())
        }
    }

    override suspend fun deleteUpload(upload: PhotoUpload) {
        withContext(Dispatchers.IO) {
            // The row is chosen by type value, associated item and path together, so two uploads
            // for the same item with different paths are deleted separately.
            photoUploadDao.deleteUpload(upload.type.value, upload.associatedItem, upload.path)
        }
    }

    override suspend fun getPendingUploads(): List<PhotoUpload> {
        return withContext(Dispatchers.IO) {
            // Pending status is decided by the DAO query, and this method only maps the rows it
            // returns.
            photoUploadDao.getPendingUploads().map { it.toModel() }
        }
    }

    /**
     * Returns only the first matching upload item.
     */
    override suspend fun findUpload(type: PhotoUploadType, associatedItem: String): PhotoUpload? {
        return withContext(Dispatchers.IO) {
            // Returns null when no row matches. When several rows match, the rest are ignored in
            // DAO order.
            photoUploadDao.getUploads(type.value, associatedItem).firstOrNull()?.toModel()
        }
    }

    override suspend fun getUploadsByType(type: PhotoUploadType): List<PhotoUpload> {
        return withContext(Dispatchers.IO) {
            // Of the DAO calls here, this is the only one that logs its failure under TAG before
            // rethrowing. The others pass their exceptions straight up.
            try {
                photoUploadDao.getUploadsByType(type.value).map { it.toModel() }
            } catch (e: Throwable) {
                Logger.logError(TAG, "Get all by type failed", e)
                throw e
            }
        }
    }

    companion object {
        /**
         * The tag reads "PhotoUploadRepository" without the 2, so log entries are grouped under
         * the interface's name.
         */
        private const val TAG = "PhotoUploadRepository"
    }
}
