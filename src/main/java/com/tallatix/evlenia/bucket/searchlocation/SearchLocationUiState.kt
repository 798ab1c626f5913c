package com.tallatix.evlenia.bucket.searchlocation

import com.tallatix.evlenia.core.models.Place

/** Places found for the last query, grouped by country, and whether a search is running. */
data class SearchLocationUiState(
    val groupedPlaces: Map<String, List<Place>> = emptyMap(),
    val isSearching: Boolean = false,
)

sealed class SearchLocationEvent {
    data class Error(val throwable: Throwable) : SearchLocationEvent()
}
