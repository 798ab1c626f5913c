/*
 * Supplies the slot content used by PrivacyDialog: the title text, an empty composable for the
 * confirm slot, and the two button labels, all read from string resources. Each piece is a private
 * object reached through a lambda on PrivacyDialogComposables. The labels are RowScope extensions
 * to match the receiver of button content. A preview shows the dialog open, with a callback that
 * ignores the choice.
 */
package app.bucket.categories

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.StringRes

private object PrivacyDialogPreviewComposable {

    @Composable
    fun content() {
        val isShown = remember { mutableStateOf(true) }
        // The state starts true so the dialog appears immediately, and the trailing lambda serves
        // as onPrivacySelected.
        PrivacyDialog(isShown = isShown) { isPublic ->
            ignoreToggle(isPublic)
        }
    }

    private fun ignoreToggle(isPublic: Boolean) {

    }
}

private object PrivacyDialogPlaceholder {

    @Composable
    fun content() {
    }
}

private object PrivacyDialogTextComposable {

    @Composable
    fun content() {
        Text(stringResource(StringRes.privacyTitle))
    }
}

private object PrivacyDialogTonalButtonText {

    /**
     * The 16dp start padding offsets the label from the row's leading edge, and the public label
     * uses the same layout.
     */
    @Composable
    fun RowScope.content() {
        Text(
            text = stringResource(StringRes.privacyPrivate),
            modifier = Modifier.padding(start = 16.dp)
        )
    }
}

private object PrivacyDialogIconButtonText {

    @Composable
    fun RowScope.content() {
        Text(
            text = stringResource(StringRes.privacyPublic),
            modifier = Modifier.padding(start = 16.dp)
        )
    }
}


object PrivacyDialogComposables {
    private val switchPreviewContent: @Composable () -> Unit = {
        PrivacyDialogPreviewComposable.content()
    }
    val emptyContent: @Composable () -> Unit = {
        PrivacyDialogPlaceholder.content()
    }
    val textContent: @Composable () -> Unit = {
        PrivacyDialogTextComposable.content()
    }
    /**
     * with brings the object into scope so that its RowScope extension can be called on the
     * lambda's row receiver.
     */
    val buttonContent: @Composable (RowScope.() -> Unit) = {
        with(PrivacyDialogTonalButtonText) { content() }
    }
    val iconButtonContent: @Composable (RowScope.() -> Unit) = {
        with(PrivacyDialogIconButtonText) { content() }
    }
}
