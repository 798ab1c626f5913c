/*
 * Kinds of image upload, each stored as a string equal to its name. from() maps a stored string
 * back and throws NoSuchElementException when nothing matches.
 */
package com.tallatix.evlenia.core.models

enum class PhotoUploadType(val value: String) {
    BUCKET_FEATURE_IMAGE("BUCKET_FEATURE_IMAGE"),
    CATEGORY_FEATURE_IMAGE("CATEGORY_FEATURE_IMAGE"),
    INSPIRATION_FEATURE_IMAGE("INSPIRATION_FEATURE_IMAGE"),
    PROFILE("PROFILE");

    companion object {
        fun from(value: String): PhotoUploadType = values().first { it.value == value }
    }
}
