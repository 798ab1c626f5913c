/*
 * Maps each screen result event to a reaction. The delete-failed, no-network and load-failed
 * events show a localized message through onMessage, and the go-back event calls onGoBack.
 */
package elnoren

import android.content.Context
import app.customlist.details.ElnoRenEvent
import resources.StringRes

class ResultEventHandler(
    private val onMessage: (String) -> Unit,
    private val context: Context,
    private val onGoBack: () -> Unit
) {
    /**
     * Message text is resolved through the given context each time an event arrives.
     */
    suspend fun handleResult(result: ElnoRenEvent) {
        when (result) {
            ElnoRenEvent.DeleteFailedEvent -> onMessage.invoke(
                context.getString(StringRes.delete_failed))
            ElnoRenEvent.DeleteFailedNoNetworkEvent -> onMessage.invoke(
                context.getString(StringRes.delete_failed_no_network))
            ElnoRenEvent.GoBackEvent -> onGoBack.invoke()
            ElnoRenEvent.LoadFailedEvent -> onMessage.invoke(
                context.getString(StringRes.load_failed))
        }
    }
}
