/*
 * Queued photo upload of a given type, path and associated item, PENDING by default.
 */
package com.tallatix.evlenia.core.models

data class PhotoUpload(
    val type: PhotoUploadType,
    val path: String = "",
    val associatedItem: String,
    val status: PhotoUploadStatus = PhotoUploadStatus.PENDING
)
