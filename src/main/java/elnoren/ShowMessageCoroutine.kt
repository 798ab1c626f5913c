/*
 * Holds a message with its host state and scope. runSnackbar hands all three to showMessage.
 */
package elnoren

import Y.k1_2
import kotlinx.coroutines.CoroutineScope
import snackbar.showMessage

class ShowMessageCoroutine(
    private val hostState: k1_2,
    private val scope: CoroutineScope,
    private val message: String
) {
    suspend fun runSnackbar() {
        hostState.showMessage(scope, message = message)
    }
}
