package app.ui.extensions

import android.app.Activity
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import app.logging.Logger
import app.res.SubscriptionScaffold
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun BottomSheetWrapper(
    parentContainerView: ViewGroup,
    composeView: ComposeView,
    mainContent: @Composable (() -> Unit) -> Unit
) {
    BottomSheetWrapperImpl(parentContainerView, composeView, mainContent)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomSheetWrapperImpl(
    parentContainerView: ViewGroup,
    composeView: ComposeView,
    mainContent: @Composable (() -> Unit) -> Unit
) {
    val scope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState()
    val sheetDisplayed = remember { mutableStateOf(false) }
    SubscriptionScaffold {
        ModalBottomSheet(
            onDismissRequest = {
                scope.launch {
                    bottomSheetState.hide()
                }
            },
            sheetState = bottomSheetState
        ) {
            // The lambda handed to mainContent lets the content close the sheet itself, through
            // the same hide() call as onDismissRequest.
            mainContent {
                scope.launch {
                    bottomSheetState.hide()
                }
            }
        }
    }
    BackHandler {
        showSheet(scope, bottomSheetState)
    }

    // Keyed on currentValue, so this reruns on every state change of the sheet.
    LaunchedEffect(bottomSheetState.currentValue) {
        when (bottomSheetState.currentValue) {
            SheetValue.Hidden -> {
                // Hidden again after having been shown: the sheet was dismissed, so drop its view
                if (isSheetVisible(sheetDisplayed)) {
                    parentContainerView.removeView(composeView)
                } else {
                    // The first Hidden seen is the state before the sheet has appeared, so record
                    // that it was shown and call show() instead of removing the view. Any later
                    // Hidden then means dismissal.
                    setSheetVisibleState(sheetDisplayed, true)
                    bottomSheetState.show()
                }
            }
            else -> {
                Logger.logInfo("BottomSheetExtensions", "Bottom sheet ${bottomSheetState.currentValue} state")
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

@OptIn(ExperimentalMaterial3Api::class)
private fun showSheet(
    scope: CoroutineScope,
    sheetState: SheetState
) {
    scope.launch {
        sheetState.hide()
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
