/*
 * Converts a stored photo upload row to the domain model, parsing its type and status strings
 * through PhotoUploadType.from and PhotoUploadStatus.from.
 */
@file:JvmName("RPhotoUploadKt")

package com.tallatix.evlenia.core.database.room.entity

import com.tallatix.evlenia.core.models.PhotoUpload
import com.tallatix.evlenia.core.models.PhotoUploadStatus
import com.tallatix.evlenia.core.models.PhotoUploadType

fun RPhotoUpload.toModel(): PhotoUpload =
    PhotoUpload(
        type = PhotoUploadType.from(type),
        path = path,
        associatedItem = associatedItem,
        status = PhotoUploadStatus.from(status)
    )
