package com.tallatix.evlenia.bucket.todolist

/**
 * One-shot outcomes for the screen, sent as events so they are not kept in state.
 */
sealed class ViewEvent {
    object Saved : ViewEvent()
    object SaveFailed : ViewEvent()
    object LoadFailed : ViewEvent()
}
