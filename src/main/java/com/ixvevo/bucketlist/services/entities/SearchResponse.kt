/*
 * One page of search results; Gson maps the JSON key total_pages onto totalPages.
 */
package com.ixvevo.bucketlist.services.entities

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    val total: Int,
    @SerializedName("total_pages")
    val totalPages: Int,
    val results: List<SearchResult>
)
