package com.ixvevo.bucketlist.services.entities

import com.google.gson.annotations.SerializedName

/**
 * The Unsplash author of a photo.
 */
data class User(
    val id: String,
    val username: String,
    val name: String?,
    @SerializedName("profile_image")
    val profileImage: ProfileImage?
)
