/*
 * Loads the buckets of a custom list and writes the user's selection back. Progress is published
 * as ImportState and outcomes as ImportEffect events. Both operations run in viewModelScope and
 * turn any exception into an event instead of letting it escape.
 */
package com.tallatix.evlenia.category.feature.tallatia

import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.category.CustomListBucketsProvider
import app.category.InspirationRepository
import app.firestore.isNetworkError
import kotlinx.coroutines.launch
import timber.log.Timber

class TallaTiaViewModel(
    private val loadBucketsForImport: CustomListBucketsProvider,
    private val tallaTiaToCustomList: InspirationRepository
) : BaseStateViewModel<ImportState, ImportEffect>() {

    override fun createInitialState(): ImportState {
        return ImportState.Loading
    }

    fun importToCustomList(customListId: String, selectedItems: Set<String>) {
        viewModelScope.launch {
            try {
                // The state moves to Imported before the update, so the screen shows progress
                // while the update runs. It is not reset on failure; the error effects only
                // dismiss the dialog.
                updateState { ImportState.Imported }
                tallaTiaToCustomList.updateBuckets(customListId, selectedItems)
                sendEvent(ImportEffect.Completed)
            } catch (e: Exception) {
                Timber.tag("TallaTiaViewModel").d(e, "Import buckets to custom list failed")
                // Network errors map to Refused and all other exceptions to Failed.
                if (e.isNetworkError()) {
                    sendEvent(ImportEffect.Refused)
                } else {
                    sendEvent(ImportEffect.Failed)
                }
            }
        }
    }

    fun loadBucketsToImport(uuid: String) {
        viewModelScope.launch {
            try {
                val data = loadBucketsForImport.loadCustomListBuckets(uuid)
                updateState {
                    ImportState.BucketsLoaded(
                        data.buckets,
                        data.selectedItems
                    )
                }
            } catch (e: Exception) {
                // On failure the state stays Loading and only a Notice is sent.
                sendEvent(ImportEffect.Notice)
                Timber.tag("TallaTiaViewModel").d(e, "Load buckets to import to custom list failed")
            }
        }
    }

    companion object
}
