package app.commonui.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.res.SubscriptionScaffold

/**
 * The wrapper of each screen.
 *
 * @param modifier The modifier of scaffold.
 * @param snackbarHostState The state of the snackbar host.
 * @param topBarContent The content of top app bar.
 * @param bodyContent The content of floatting action button.
 * @param content The content of the body of the screen.
 */
@Composable
fun BaseScreen(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember{ SnackbarHostState() },
    topBarContent: @Composable () -> Unit = {},
    bodyContent: @Composable () -> Unit = {},
    content: @Composable (padding: PaddingValues) -> Unit,
    ){

    // The whole Scaffold is placed inside SubscriptionScaffold.
    SubscriptionScaffold {
        // bodyContent is shown as the floating action button, not in the body; content receives
        // the Scaffold's inner padding and should apply it so nothing sits under the top bar or
        // snackbar.
        Scaffold(
            topBar = topBarContent,
            snackbarHost = {
                SnackbarHost(
                    hostState = snackbarHostState,
                    snackbar = { data -> Snackbar(snackbarData = data) }
                )
            },
            floatingActionButton = { bodyContent() },
            modifier = modifier,
            content = { content(it) }
        )
    }
}
