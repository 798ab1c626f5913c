package com.tallatix.evlenia.bucket.searchlocation

import bg.SearchLocationUseCase
import qi.BaseViewModel
import xg.addTo
import xg.applySchedulers
import zf.SearchLocationState

class SearchLocationViewModel(
    private val searchLocation: SearchLocationUseCase
) : BaseViewModel<SearchLocationState, SearchLocationEvent>() {
    override fun initialState(): SearchLocationState = SearchLocationState()
    fun search(query: String) {
        // The whole results map is replaced, not merged with earlier results.
        val success: (Map<String, String?>) -> Unit = {
            updateState {
                copy(
                    results = it
                )
            }
        }
        val error: (Throwable) -> Unit = { sendEvent(SearchLocationEvent.ShowError(it)) }
        val disposable = searchLocation
            .execute(query)
            .applySchedulers()
            .doOnSubscribe { updateState { copy(isLoading = true) } }
            .i { hideLoading() }
            .subscribe(success, error)
        // Each search adds its own subscription to disposables(), so an earlier query's result is
        // not cancelled and may still arrive and overwrite the results.
        disposable.addTo(disposables())
    }

    private fun hideLoading() = updateState { copy(isLoading = false) }
}
