package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.PhotoUpload
import com.tallatix.evlenia.core.models.PhotoUploadType

interface PhotoUploadRepository {
    suspend fun getPendingUploads(): List<PhotoUpload>

    suspend fun getUploadsByType(type: PhotoUploadType): List<PhotoUpload>

    suspend fun insertUpload(upload: PhotoUpload)

    suspend fun deleteUpload(upload: PhotoUpload)

    suspend fun findUpload(type: PhotoUploadType, associatedItem: String): PhotoUpload?
}
