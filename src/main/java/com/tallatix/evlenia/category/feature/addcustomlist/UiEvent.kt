/*
 * Closed set of payload-free singleton events, so a `when` over them can be exhaustive.
 */
package com.tallatix.evlenia.category.feature.addcustomlist

sealed class UiEvent {
    object CloseScreen : UiEvent()
    object InvalidNameError : UiEvent()
    object LoadFailed : UiEvent()
    object SaveFailed : UiEvent()
    object NetworkError : UiEvent()
}
