/*
 * Closed set of view states, where a `when` can be exhaustive; four are singletons and only two
 * carry data.
 */
package com.tallatix.evlenia.category.feature.addcustomlist

import com.tallatix.evlenia.core.models.CustomList

sealed class ViewState {
    object Initial: ViewState()
    object Saving: ViewState()
    object FeatureImageSaving : ViewState()
    /**
     * Carries the loaded list; as a data class, it compares by value.
     */
    data class CustomListLoaded(val list: CustomList): ViewState()
    data class FeatureImageUpdated(val path: String) : ViewState()
    object FeatureImageFailed : ViewState()
}
