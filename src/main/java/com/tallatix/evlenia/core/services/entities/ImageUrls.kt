/*
 * Holds nullable links to one image at several sizes. The repository reads regular and thumb.
 */
package com.tallatix.evlenia.core.services.entities

data class ImageUrls(
    val raw: String?,
    val full: String?,
    val regular: String?,
    val small: String?,
    val thumb: String?
)
