package com.tallatix.evlenia.category.feature.elnoren.viewmodel

/** One-off outcomes for the shared list screen. */
sealed class ViewEvent {
    object ListDeleted : ViewEvent()
    object LoadFailed : ViewEvent()
    object ListNotFound : ViewEvent()
    object DeleteFailed : ViewEvent()
}
