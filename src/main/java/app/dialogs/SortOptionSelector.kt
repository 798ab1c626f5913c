package app.dialogs

import C.X_2
import C.f0_2
import Y.A0_2
import Y.Y_2
import Y.e1_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r_2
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
import n0.e_2

@Composable
fun SortBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: e1_2,
    sortOption: SortOption,
    isAscending: Boolean,
    onSortOptionChanged: (SortOption) -> Unit,
    onAscendingChanged: (Boolean) -> Unit,
    showCategory: Boolean = true
) {
    val scope = rememberCoroutineScope()
    // Nothing is composed while sheetState.k() is false.
    if (sheetState.k()) {
        SubscriptionScaffold{
            A0_2.a(
                {
                    // rememberCoroutineScope ties this coroutine to the composition, so it is
                    // cancelled if the sheet leaves composition.
                    scope.launch { sheetState.j() }
                },
                modifier,
                sheetState
            ) {
                HeaderText(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
                        .b(e_2.a.g()),
                    text = stringResource(StringIds.q)
                )

                // The parent owns sortOption, so a new choice shows as selected only after the
                // parent passes it back.
                RadioOption(
                    selected = sortOption == SortOption.SORT_BY_TITLE,
                    labelRes = StringIds.u,
                    onClick = { onSortOptionChanged(SortOption.SORT_BY_TITLE) }
                )
                
                // When showCategory is false and the current option is SORT_BY_CATEGORY, no radio
                // option appears selected.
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

                Y_2.a(
                    r_2.h(Modifier)
                        .padding(vertical = 16.dp)
                )

                CheckBoxOption(
                    checked = isAscending,
                    labelRes = StringIds.p,
                    onCheckedChange = { onAscendingChanged(!isAscending) }
                )

                X_2.a(r_2.i(f0_2.b(Modifier), 16.dp))
            }
        }
    }
}
