/*
 * Upload states stored by string value. from() looks one up and throws NoSuchElementException on
 * an unknown string.
 */
package com.tallatix.evlenia.core.models

enum class PhotoUploadStatus(val value: String) {
    PENDING("PENDING"),
    UPLOADING("UPLOADING");

    companion object {
        fun from(value: String): PhotoUploadStatus = PhotoUploadStatus.values().first { it.value == value }
    }
}
