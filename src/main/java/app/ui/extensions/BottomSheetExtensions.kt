package app.ui.extensions

import Y.A0_2
import Y.e1_2
import Y.f1_2
import android.app.Activity
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import app.logging.Logger
import app.res.SubscriptionScaffold
import bc.CoroutineScope
import bc.launch
import f.d_2

@Composable
fun BottomSheetWrapper(
    parentContainerView: ViewGroup,
    composeView: ComposeView,
    mainContent: @Composable (() -> Unit) -> Unit
) {
    BottomSheetWrapperImpl(parentContainerView, composeView, mainContent)
}

@Composable
private fun BottomSheetWrapperImpl(
    parentContainerView: ViewGroup,
    composeView: ComposeView,
    mainContent: @Composable (() -> Unit) -> Unit
) {
    val scope = rememberCoroutineScope()
    val bottomSheetState = A0_2.l()
    val sheetDisplayed = remember { mutableStateOf(false) }
    SubscriptionScaffold {
        A0_2.a(
            onDismissRequest = {
                scope.launch {
                    bottomSheetState.j()
                }
            },
            sheetState = bottomSheetState
        ) {
            // The lambda handed to mainContent lets the content close the sheet itself, through
            // the same j() call as onDismissRequest.
            mainContent {
                scope.launch {
                    bottomSheetState.j()
                }
            }
        }
    }
    d_2.a {
        showSheet(scope, bottomSheetState)
    }

    // Keyed on e(), so this reruns on every state change of the sheet.
    LaunchedEffect(bottomSheetState.e()) {
        when (bottomSheetState.e()) {
            f1_2.Hidden -> {
                // Hidden again after having been shown: the sheet was dismissed, so drop its view
                if (isSheetVisible(sheetDisplayed)) {
                    parentContainerView.removeView(composeView)
                } else {
                    // The first Hidden seen is the state before the sheet has appeared, so record
                    // that it was shown and call o() instead of removing the view. Any later
                    // Hidden then means dismissal.
                    setSheetVisibleState(sheetDisplayed, true)
                    bottomSheetState.o()
                }
            }
            else -> {
                Logger.logInfo("BottomSheetExtensions", "Bottom sheet ${bottomSheetState.e()} state")
            }
        }
    }
}

private fun getSheetVisible(sheetDisplayed: MutableState<Boolean>): Boolean {
    return sheetDisplayed.value
}

private fun setSheetVisible(
    sheetDisplayed: MutableState<Boolean>,
    value: Boolean
) {
    sheetDisplayed.value = value
}

private fun showSheet(
    scope: CoroutineScope,
    sheetState: e1_2
) {
    scope.launch {
        sheetState.j()
    }
}

fun isSheetVisible(sheetDisplayed: MutableState<Boolean>): Boolean {
    return getSheetVisible(sheetDisplayed)
}

fun setSheetVisibleState(
    sheetDisplayed: MutableState<Boolean>,
    value: Boolean
) {
    setSheetVisible(sheetDisplayed, value)
}

/**
 * The ComposeView is passed into its own content so the wrapper can remove it from the container
 * once the sheet is dismissed.
 */
private fun addContentToView(container: ViewGroup, content: @Composable (() -> Unit) -> Unit) {
    val context = container.context
    val composeView = ComposeView(context)
    composeView.setContent {
        BottomSheetWrapper(container, composeView, content)
    }
    container.addView(composeView)
}

/**
 * Attaches to android.R.id.content, so the sheet's view sits above the activity's existing layout.
 */
fun Activity.addContentToActivity(content: @Composable (() -> Unit) -> Unit) {
    val rootViewGroup = findViewById<ViewGroup>(android.R.id.content)
    addContentToView(rootViewGroup, content)
}
