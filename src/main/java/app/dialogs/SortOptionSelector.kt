/*
 * Shows a modal bottom sheet for picking one sort field and the ascending flag. It keeps no
 * selection state: the radio options and checkbox read sortOption and isAscending from the caller
 * and report taps through the two callbacks, so the caller must store the new value for it to
 * show. The caller opens the sheet through the shared sheetState, and dismissing hides it again.
 */
package app.dialogs

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.commonui.view.CheckBoxOption
import app.commonui.view.HeaderText
import app.commonui.view.RadioOption
import app.res.StringIds
import app.res.SubscriptionScaffold
import com.tallatix.evlenia.core.models.SortOption
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SortBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    sortOption: SortOption,
    isAscending: Boolean,
    onSortOptionChanged: (SortOption) -> Unit,
    onAscendingChanged: (Boolean) -> Unit,
    showCategory: Boolean = true
) {
    // The scope is tied to this composition, so a pending hide is cancelled if the sheet leaves
    // the composition.
    val scope = rememberCoroutineScope()
    // Nothing is composed while sheetState.isVisible is false.
    if (sheetState.isVisible) {
        SubscriptionScaffold{
            ModalBottomSheet(
                {
                    // hide suspends while the sheet animates away, so it is launched in the
                    // remembered scope; once done, isVisible is false and the outer check stops
                    // composing the sheet.
                    scope.launch { sheetState.hide() }
                },
                modifier,
                sheetState = sheetState
            ) {
                HeaderText(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
                        .align(Alignment.Start),
                    text = stringResource(StringIds.q)
                )

                // An option shows as selected only when it equals sortOption; tapping it just
                // reports the value to the caller.
                RadioOption(
                    selected = sortOption == SortOption.SORT_BY_TITLE,
                    labelRes = StringIds.u,
                    onClick = { onSortOptionChanged(SortOption.SORT_BY_TITLE) }
                )
                
                // With showCategory false and sortOption already SORT_BY_CATEGORY, no radio option
                // shows as selected.
                if(showCategory) {
                    RadioOption(
                        selected = sortOption == SortOption.SORT_BY_CATEGORY,
                        labelRes = StringIds.c,
                        onClick = { onSortOptionChanged(SortOption.SORT_BY_CATEGORY) }
                    )
                }

                RadioOption(
                    selected = sortOption == SortOption.SORT_BY_TARGET_OR_ACHIEVED_DATE,
                    labelRes = StringIds.t,
                    onClick = { onSortOptionChanged(SortOption.SORT_BY_TARGET_OR_ACHIEVED_DATE) }
                )

                RadioOption(
                    selected = sortOption == SortOption.SORT_BY_CREATED_DATE,
                    labelRes = StringIds.r,
                    onClick = { onSortOptionChanged(SortOption.SORT_BY_CREATED_DATE) }
                )

                RadioOption(
                    selected = sortOption == SortOption.SORT_BY_MODIFIED_DATE,
                    labelRes = StringIds.s,
                    onClick = { onSortOptionChanged(SortOption.SORT_BY_MODIFIED_DATE) }
                )

                HorizontalDivider(
                    Modifier.fillMaxWidth()
                        .padding(vertical = 16.dp)
                )

                // The callback receives the inverse of the current flag, e.g. true while the box
                // is unchecked.
                CheckBoxOption(
                    checked = isAscending,
                    textRes = StringIds.p,
                    onClick = { onAscendingChanged(!isAscending) }
                )

                // Total height is the navigation bar inset plus 16 dp, keeping the last row above
                // the system bar.
                Spacer(Modifier.navigationBarsPadding().height(16.dp))
            }
        }
    }
}
