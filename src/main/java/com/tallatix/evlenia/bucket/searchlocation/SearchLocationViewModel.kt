/*
 * Searches places for a query and groups them by country into UI state, reporting any failure as
 * an error event while a busy flag is shown.
 */
package com.tallatix.evlenia.bucket.searchlocation

import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.bucket.feature.PlaceGrouper
import kotlinx.coroutines.launch

class SearchLocationViewModel(
    private val searchLocation: PlaceGrouper
) : BaseStateViewModel<SearchLocationUiState, SearchLocationEvent>() {
    override fun createInitialState(): SearchLocationUiState = SearchLocationUiState()
    fun search(query: String) {
        viewModelScope.launch {
            updateState { it.copy(isSearching = true) }
            try {
                val places = searchLocation.groupPlacesByCountry(query)
                updateState { it.copy(groupedPlaces = places) }
            } catch (e: Throwable) {
                sendEvent(SearchLocationEvent.Error(e))
            } finally {
                // This runs after success and failure alike, so the searching flag is cleared
                // whether the search returns or throws.
                updateState { it.copy(isSearching = false) }
            }
        }
    }
}
