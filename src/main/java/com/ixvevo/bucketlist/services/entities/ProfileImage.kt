/*
 * Nullable URLs for a profile picture in small, medium and large sizes.
 */
package com.ixvevo.bucketlist.services.entities

data class ProfileImage(
    val small: String?,
    val medium: String?,
    val large: String?
)
