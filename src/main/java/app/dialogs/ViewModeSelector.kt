/*
 * Shows a modal bottom sheet for choosing one of three ViewMode values, composed only while the
 * given SheetState reports visible. The caller owns both the sheet state and the current mode.
 * Each radio row is marked selected by comparing it with viewMode. A tap only reports the chosen
 * mode through onViewModeChanged and does not hide the sheet. Dismissing by swipe or scrim hides
 * the sheet from a coroutine, after which isVisible becomes false and the sheet leaves
 * composition.
 */
package app.dialogs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringIds
import app.res.SubscriptionScaffold
import app.commonui.view.HeaderText
import app.commonui.view.RadioOption
import com.tallatix.evlenia.core.models.ViewMode
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ViewModeBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    viewMode: ViewMode,
    onViewModeChanged: (ViewMode) -> Unit
) {
    // sheetState.hide() suspends, so dismiss requests need a coroutine scope tied to this
    // composition.
    val scope = rememberCoroutineScope()
    if (sheetState.isVisible) {
        SubscriptionScaffold {
            ModalBottomSheet(
                onDismissRequest = remember(scope, sheetState) {
                    { scope.launch { sheetState.hide() } }
                },
                modifier = modifier,
                sheetState = sheetState
            ) {
                HeaderText(
                    Modifier
                        .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                        .align(Alignment.CenterHorizontally),
                    stringResource(id = StringIds.viewModeTitle)
                )
                // Selection is not stored here. Tapping NORMAL marks it selected only after the
                // caller passes the new viewMode back in.
                RadioOption(
                    selected = viewMode == ViewMode.NORMAL,
                    labelRes = StringIds.viewModeNormal,
                    onClick = remember(onViewModeChanged) {
                        { onViewModeChanged(ViewMode.NORMAL) }
                    })
                RadioOption(
                    selected = viewMode == ViewMode.SIMPLE,
                    labelRes = StringIds.viewModeSimple,
                    onClick = remember(onViewModeChanged) {
                        { onViewModeChanged(ViewMode.SIMPLE) }
                    })
                RadioOption(
                    selected = viewMode == ViewMode.BIG,
                    labelRes = StringIds.viewModeBig,
                    onClick = remember(onViewModeChanged) {
                        { onViewModeChanged(ViewMode.BIG) }
                    })

                // Adds space past the system navigation bar, plus 16.dp, so the last option is not
                // drawn beneath it.
                Spacer(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .height(16.dp)
                )
            }
        }
    }
}
