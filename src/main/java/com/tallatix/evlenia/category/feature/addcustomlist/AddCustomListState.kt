/*
 * States for the add/edit custom list screen: the start, a loaded existing list, saving, and a
 * feature image upload with its resulting URL or error.
 */
package com.tallatix.evlenia.category.feature.addcustomlist

import com.tallatix.evlenia.core.models.CustomList

sealed class AddCustomListState {
    object Initial : AddCustomListState()
    data class Loaded(val customList: CustomList) : AddCustomListState()
    object Saving : AddCustomListState()
    object SavingFeatureImage : AddCustomListState()
    data class SavedFeatureImageSuccess(val url: String) : AddCustomListState()
    object FeatureImageError : AddCustomListState()
}
