/*
 * Shows a modal bottom sheet of percentage settings with two radio options and a done button,
 * composed only while the given sheet state reports it is visible. The chosen index comes from the
 * caller, and each option reports 0 or 1 through onOptionSelected. The sheet keeps no selection of
 * its own, so the radio marks change only when the caller passes a new selected value. A swipe or
 * outside tap only hides the sheet, whereas the done button also calls onDismiss. Hiding runs in a
 * coroutine scope that is remembered for this composition.
 */
package dashboard.categories.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Percent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.commonui.view.EvleniaButton
import app.commonui.view.HeaderText
import app.commonui.view.RadioOption
import resources.StringRes
import app.res.SubscriptionScaffold
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategorySettingsBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    selected: Int,
    onOptionSelected: (Int) -> Unit = {},
    onDismiss: () -> Unit = {}
){
    // SheetState.hide is a suspend function, so the non-suspending click and dismiss callbacks
    // need this remembered scope to start the hide animation.
    val scope = rememberCoroutineScope()
    // When the state is not visible, nothing below is composed, including the scaffold wrapper.
    if (sheetState.isVisible)
        SubscriptionScaffold {
            // The dismiss request only hides the sheet and never calls onDismiss, so the caller is
            // not notified of swipe-away or outside-tap dismissals.
            ModalBottomSheet(
                onDismissRequest = { scope.launch { sheetState.hide() } },
                modifier = modifier,
                sheetState = sheetState
            ){
                HeaderText(
                    Modifier
                        .padding(
                            start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
                        .align(Alignment.CenterHorizontally),
                    stringResource(StringRes.categorySettingsTitle))
                OutlinedCard(
                    Modifier.padding(16.dp)
                ){
                    // The bottom padding is zero so the radio options directly below continue the
                    // card without an extra gap.
                    Row(
                        modifier = Modifier
                            .padding(16.dp, 16.dp, 16.dp, 0.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Icon(imageVector = Icons.Default.Percent,
                            contentDescription = "icon percent",
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp))
                        Text(
                            text = stringResource(StringRes.percentageLabel),
                            fontSize = 18.sp,
                            style = MaterialTheme.typography.bodyLarge)
                    }
                    // Each option compares selected against a fixed index. With selected == 1 only
                    // the second option appears checked, and a value outside 0..1 leaves both
                    // unchecked.
                    RadioOption(Modifier, selected == 0, StringRes.percentageOptionFirst){
                        onOptionSelected(0)
                    }
                    RadioOption(Modifier, selected == 1, StringRes.percentageOptionSecond){
                        onOptionSelected(1)
                    }
                }
                EvleniaButton(
                    Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    stringResource(StringRes.doneButton)){
                    // launch returns at once, so onDismiss runs right away without waiting for the
                    // hide animation to finish.
                    scope.launch { sheetState.hide() }
                    onDismiss()
                }
                // The navigation bar padding is applied outside the 16dp height. The spacer's
                // total height is therefore the system inset plus 16dp, which keeps the button
                // above the navigation bar.
                Spacer(modifier = Modifier
                    .navigationBarsPadding()
                    .height(16.dp))
            }
        }
}
