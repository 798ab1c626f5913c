/*
 * Maps each InspirationEvent case to one localized string. A finished add goes to the success
 * callback, while load failures, add failures and duplicates go to the error callback.
 */
package app.inspiration.collection

import android.content.Context
import resources.StringRes

/**
 * Translates one-shot events from the view model into user-facing strings via Android [Context].
 */
internal class StateMessageEffect(
    private val showErrorMsg: (String) -> Unit,
    private val context: Context,
    private val showSuccessMsg: (String) -> Unit,
) {

    /**
     * The when covers the four shown cases. Any data that AddFailed carries is not read, so every
     * add failure shows the same text.
     */
    suspend fun collectTyped(
        event: InspirationEvent
    ) {
        when (event) {

            InspirationEvent.AddSucceeded ->
                showSuccessMsg(context.getString(StringRes.inspiration_added))

            InspirationEvent.LoadFailed ->
                showErrorMsg(context.getString(StringRes.error_load_inspirations))

            is InspirationEvent.AddFailed ->
                showErrorMsg(context.getString(StringRes.error_add_inspiration))

            InspirationEvent.AlreadyAdded ->
                showErrorMsg(context.getString(StringRes.inspiration_already_added))
        }
    }
}
