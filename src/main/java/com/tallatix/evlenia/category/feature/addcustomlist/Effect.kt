/*
 * One-shot signals from the view model, which the screen turns into closing, messages or a
 * no-network dialog.
 */
package com.tallatix.evlenia.category.feature.addcustomlist

sealed class Effect {
    object Close : Effect()
    object ShowError : Effect()
    object ShowMessage : Effect()
    object ShowSaved : Effect()
    object ShowDialog : Effect()
}
