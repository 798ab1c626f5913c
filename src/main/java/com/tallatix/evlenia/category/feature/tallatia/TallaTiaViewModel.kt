package com.tallatix.evlenia.category.feature.tallatia

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import category.ImportBucketToCustomListUseCase
import category.LoadBucketsForImportUseCase
import errors.isNetworkError
import kotlinx.coroutines.launch
import timber.log.Timber

class TallaTiaViewModel(
    private val loadBucketsForImport: LoadBucketsForImportUseCase,
    private val tallaTiaToCustomList: ImportBucketToCustomListUseCase
) : BaseViewModel<ImportState, ImportEffect>() {

    override fun createInitialState(): ImportState {
        return ImportState.Loading
    }

    /**
     * Network errors map to Refused, every other exception to Failed; the Imported state is not
     * reset afterwards.
     */
    fun importToCustomList(customListId: String, selectedItems: Set<String>) {
        viewModelScope.launch {
            try {
                // Emitted first so the activity shows progress before the use case runs.
                emitState(ImportState.Imported)
                tallaTiaToCustomList(customListId, selectedItems)
                emitEffect(ImportEffect.Completed)
            } catch (e: Exception) {
                Timber.tag("TallaTiaViewModel").d(e, "Import buckets to custom list failed")
                // Only this check separates the two failure messages the activity shows.
                if (e.isNetworkError()) {
                    emitEffect(ImportEffect.Refused)
                } else {
                    emitEffect(ImportEffect.Failed)
                }
            }
        }
    }

    fun loadBucketsToImport(uuid: String) {
        viewModelScope.launch {
            try {
                val data = loadBucketsForImport(uuid)
                emitState(
                    ImportState.BucketsLoaded(
                        data.buckets,
                        data.selectedItems
                    )
                )
            } catch (e: Exception) {
                // State stays Loading after a failure; no retry is started here.
                emitEffect(ImportEffect.Notice)
                Timber.tag("TallaTiaViewModel").d(e, "Load buckets to import to custom list failed")
            }
        }
    }

    companion object
}
