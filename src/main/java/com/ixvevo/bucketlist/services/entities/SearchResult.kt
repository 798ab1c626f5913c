package com.ixvevo.bucketlist.services.entities

/**
 * One photo of an Unsplash search result.
 */
data class SearchResult(
    val id: String,
    val description: String?,
    val urls: ImageUrls,
    val user: User
)
