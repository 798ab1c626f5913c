/*
 * Drives creating a new custom list or editing an existing one, publishing progress as
 * AddCustomListState and outcomes as Effect events. initUuid must run first: it fixes uuid and the
 * create/edit flag that both save methods branch on, and in edit mode it loads the stored list.
 * saveCustomList creates or updates the list and closes the screen on success. saveFeatureImage
 * uploads an image only for an existing list and publishes the URL or an error state.
 */
package com.tallatix.evlenia.category.feature.addcustomlist

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.category.CreateCustomListUseCase
import app.category.UpdateCustomListUseCase
import app.ui.util.FeatureImageStorage
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListState.FeatureImageError
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListState.Initial
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListState.Loaded
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListState.SavedFeatureImageSuccess
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListState.Saving
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListState.SavingFeatureImage
import com.tallatix.evlenia.category.feature.addcustomlist.Effect.Close
import com.tallatix.evlenia.category.feature.addcustomlist.Effect.ShowDialog
import com.tallatix.evlenia.category.feature.addcustomlist.Effect.ShowError
import com.tallatix.evlenia.category.feature.addcustomlist.Effect.ShowMessage
import com.tallatix.evlenia.category.feature.addcustomlist.Effect.ShowSaved
import com.tallatix.evlenia.category.usecase.InvalidCustomListName
import com.tallatix.evlenia.category.usecase.UpdateCustomListFeatureImageUseCase
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.repositories.CustomListRepository
import java.util.UUID
import kotlinx.coroutines.launch
import timber.log.Timber

class AddCustomListViewModel(
    private val createCustomList: CreateCustomListUseCase,
    private val updateCustomList: UpdateCustomListUseCase,
    private val updateCustomListFeatureImage: UpdateCustomListFeatureImageUseCase,
    private val customListRepository: CustomListRepository,
) : BaseStateViewModel<AddCustomListState, Effect>() {

    // 1 when an existing list is being edited, 0 when a new one is created
    private var uuidValidFlag: Int = 0
    /**
     * Only initUuid assigns this, so calling either save method before initUuid throws.
     */
    lateinit var uuid: String
        private set

    /**
     * A null or empty argument gets a fresh random UUID and create mode (flag 0); any other value
     * is kept and selects edit mode (flag 1), which also starts a load.
     */
    fun initUuid(uuid: String?) {
        this.uuid = if (uuid.isNullOrEmpty()) {
            UUID.randomUUID().toString()
        } else {
            uuid
        }
        // The flag is tested on the argument, because the field just set is never empty.
        uuidValidFlag = if (uuid.isNullOrEmpty()) 0 else 1

        if (uuidValidFlag == 1) loadCustomList()
    }

    private fun loadCustomList() {
        viewModelScope.launch {
            try {
                // If no list is found, the coroutine ends and the state stays Initial.
                val list = customListRepository.getList(uuid) ?: return@launch
                updateState { Loaded(list) }
            } catch (e: Exception) {
                sendEvent(ShowMessage)
                Timber.tag("AddCustomListViewModel").d(e, "Load custom list failed")
            }
        }
    }

    override fun createInitialState(): AddCustomListState = Initial

    /**
     * Saving is set first, and no later state follows; success is signalled only by the Close
     * event.
     */
    fun saveCustomList(context: Context, isPremium: Boolean, title: String, featureImageUrl: String?) {
        viewModelScope.launch {
            updateState { Saving }
            try {
                // A null feature image URL is passed on as empty.
                val desc = featureImageUrl.orEmpty()
                // Flag 0 creates the list under the pre-generated uuid, passing isPremium as
                // highQuality and a local path built from context and uuid; flag 1 updates only
                // the name and feature image and ignores isPremium and context.
                when (uuidValidFlag) {
                    0 -> {
                        val internalFilePath =
                            FeatureImageStorage.getInternalFilePath(context, uuid)
                        createCustomList.createCustomList(
                            highQuality = isPremium,
                            id = uuid,
                            name = title,
                            localImagePath = internalFilePath,
                            featureImageUrl = desc
                        )
                    }

                    else -> updateCustomList.updateCustomList(
                        id = uuid,
                        name = title,
                        featureImage = featureImageUrl.orEmpty()
                    )
                }

                sendEvent(Close)
            } catch (e: Exception) {
                // Each failure becomes one event: an invalid name gives ShowError, no network
                // gives ShowDialog, and anything else gives ShowSaved.
                when (e) {
                    is InvalidCustomListName -> sendEvent(ShowError)
                    is NetworkNotAvailableException -> sendEvent(ShowDialog)
                    else -> sendEvent(ShowSaved)
                }
                Timber.tag("AddCustomListViewModel").d(e, "Save custom list failed")
            }
        }
    }

    fun saveFeatureImage(isPremium: Boolean, path: String) {
        // In create mode nothing is uploaded and the state is not touched.
        if (uuidValidFlag == 0) return
        viewModelScope.launch {
            try {
                updateState { SavingFeatureImage }
                val url = updateCustomListFeatureImage.updateFeatureImage(
                    highQuality = isPremium,
                    customListUuid = uuid,
                    imagePath = path
                )
                updateState { SavedFeatureImageSuccess(url) }
            } catch (e: Exception) {
                Timber.tag("AddCustomListViewModel").d(
                    e,
                    "Save custom list feature image failed"
                )
                // A network failure shows a dialog but leaves the state at SavingFeatureImage; any
                // other failure sets FeatureImageError.
                when (e) {
                    is NetworkNotAvailableException -> sendEvent(ShowDialog)
                    else -> updateState { FeatureImageError }
                }
            }
        }
    }

    companion object
}
