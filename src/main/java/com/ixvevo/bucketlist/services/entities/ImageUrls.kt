/*
 * Nullable URLs for one image at several sizes, from raw to thumb.
 */
package com.ixvevo.bucketlist.services.entities

data class ImageUrls(
    val raw: String?,
    val full: String?,
    val regular: String?,
    val small: String?,
    val thumb: String?
)
