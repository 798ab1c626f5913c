/*
 * Maps a PhotoUpload to its Room row, storing both enums by their string value fields.
 */
@file:JvmName("PhotoUploadKt")

package com.tallatix.evlenia.core.models

import com.tallatix.evlenia.core.database.room.entity.RPhotoUpload

fun PhotoUpload.toEntity() = RPhotoUpload(
    type = this.type.value,
    path =  this.path,
    associatedItem = this.associatedItem,
    status = this.status.value
)
