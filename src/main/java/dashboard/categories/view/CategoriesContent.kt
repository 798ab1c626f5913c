/*
 * Renders the categories dashboard as a two-column lazy grid built from a CategoriesState, with a
 * settings bottom sheet composed after it. Full-width rows come first: the custom-lists header, a
 * horizontally scrolling strip of accepted and pending custom list cards, an optional native ad
 * and the categories header; category cards then fill the two columns. The header's settings
 * button opens the sheet through a remembered coroutine scope. The option picked in the sheet is
 * kept in local state and passed on to onCategoryEdit, while every other click and navigation
 * leaves through the callbacks.
 */
package dashboard.categories.view

import app.ads.EvleniaNativeAd
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import category.CategoryCard
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.CustomList
import designsystem.CircleIconButton
import designsystem.SectionTitle
import kotlinx.coroutines.launch
import categories.CategoriesState
import resources.R

/**
 * The opt-in is required because rememberModalBottomSheetState and the modal bottom sheet API are
 * marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoriesContent(
    state: CategoriesState,
    onCustomListClicked: (Int, CustomList) -> Unit,
    onCategoryClicked: (Category) -> Unit,
    navigateToAddCategory: () -> Unit,
    navigateToAddCustomList: () -> Unit,
    onPendingCustomListClicked: (CustomList) -> Unit,
    onCategoryEdit: (Int) -> Unit = {},
    onCategorySettingsDismissed: () -> Unit = {}
) {
    // One sheet state is shared by the settings button, which shows it, and
    // CategorySettingsBottomSheet, which renders it; it starts hidden.
    val drawerState = rememberModalBottomSheetState()
    // The initial value is read only once, on first composition; later changes to showCategoryPercent do
    // not reset it, so the selection shown in the sheet drifts from the mode until an option is
    // picked.
    val currentPendingCustomListId = remember { mutableStateOf(if (!state.showCategoryPercent) 1 else 0) }
    // show() is a suspend function and onClick is not, so the call is launched in this scope,
    // which is cancelled when the composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Each header, strip, ad and spacer item spans both columns with GridItemSpan(2), so only
    // category cards share a row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        // Header row: the title takes all the width the 40dp add button leaves over.
        item(span = { GridItemSpan(2) }) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SectionTitle(Modifier.weight(1f), stringResource(R.string.custom_lists))
                CircleIconButton(
                    Modifier.size(40.dp),
                    { navigateToAddCustomList() },
                    Icons.Default.Add,
                    "add custom list"
                )
            }
        }

        item(span = { GridItemSpan(2) }) {
            // With no custom lists, a single clickable card holding only a plus icon replaces the
            // strip and opens the same add flow as the header button.
            if (state.customLists.isEmpty()) {
                Card(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .clip(CardDefaults.shape)
                        .clickable { navigateToAddCustomList() }
                ) {
                    Icon(
                        imageVector = Icons.Default.Add,
                        contentDescription = null,
                        modifier = Modifier.padding(16.dp)
                    )
                }
            } else {
                // The scrolling Row composes every card at once, unlike the lazy grid around it.
                Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                    // The index passed to onCustomListClicked is the position in customLists,
                    // counting pending entries too, not the position among available lists.
                    state.customLists.forEachIndexed { index, item ->
                        if (item.isAccepted) {
                            // Padding is applied inside the fixed width, so a middle card has
                            // 224dp of content width, and the last card, which also gets the 16dp
                            // end margin, has 240 - 16 - 16 = 208dp.
                            CustomListCard(
                                Modifier
                                    .width(240.dp)
                                    .height(260.dp)
                                    .padding(
                                        start = 16.dp,
                                        end = (if (index != state.customLists.size - 1) 0 else 16).dp
                                    ),
                                // every list after the first one is locked unless isPremium is set
                                !state.isPremium && index != 0,
                                item,
                                { customList -> onCustomListClicked(index, customList) }
                            )
                        } else {
                            // A pending list gets a narrower card with no locking; its click
                            // handler receives the list.
                            PendingCustomListCard(
                                Modifier
                                    .width(180.dp)
                                    .height(260.dp)
                                    .padding(
                                        start = 16.dp,
                                        end = (if (index != state.customLists.size - 1) 0 else 16).dp
                                    ),
                                item.customList,
                                onPendingCustomListClicked
                            )
                        }
                    }
                }
            }
        }

        // The ad row is only added to the grid when the state holds a native ad; otherwise the
        // categories header follows the strip directly.
        state.nativeAd?.let { nativeAd ->
            item(span = { GridItemSpan(2) }) {
                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    EvleniaNativeAd(variant = 1, ad = nativeAd)
                }
            }
        }

        // Categories header: the extra top padding separates it from the strip or ad above, on top
        // of the grid's 16dp item spacing.
        item(span = { GridItemSpan(2) }) {
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SectionTitle(Modifier.weight(1f), stringResource(R.string.categories))
                // This button only reveals the sheet; the chosen option comes back through the
                // sheet's onOptionSelected.
                IconButton(
                    onClick = { coroutineScope.launch { drawerState.show() } },
                    modifier = Modifier
                        .border(1.5.dp, MaterialTheme.colorScheme.outline, CircleShape)
                        .size(40.dp)
                ) {
                    Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                }
                CircleIconButton(
                    Modifier
                        .padding(start = 16.dp)
                        .size(40.dp),
                    { navigateToAddCategory() },
                    Icons.Default.Add
                )
            }
        }

        // The list is read once so the item count and the click lambdas index into the same list.
        val categories = state.categories

        // Parity of the index picks the column only because every earlier item spans both columns,
        // so category 0 always starts a row; for example, index 3 is odd, lands on the right and
        // gets start 0dp and end 16dp.
        items(categories.size) { index ->
            // left column gets start padding, right column gets end padding
            CategoryCard(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = (if (index % 2 == 0) 16 else 0).dp,
                        end = (if (index % 2 == 0) 0 else 16).dp
                    )
                    .height(170.dp)
                    .clip(CardDefaults.shape)
                    .clickable { onCategoryClicked(categories[index].category) },
                categories[index],
                state.showCategoryPercent
            )
        }

        // The trailing full-width spacer adds 80dp of scrollable space after the last category
        // row.
        item(span = { GridItemSpan(2) }) {
            Spacer(modifier = Modifier.height(80.dp).padding(horizontal = 16.dp))
        }
    }

    // The sheet sits outside the grid and its visibility is driven only by drawerState. The
    // selection is written to local state before onCategoryEdit runs, so the sheet marks the new
    // option on the next recomposition whatever the caller does.
    CategorySettingsBottomSheet(
        sheetState = drawerState,
        selected = currentPendingCustomListId.value,
        onOptionSelected = { option ->
            currentPendingCustomListId.value = option
            onCategoryEdit(option)
        },
        onDismiss = onCategorySettingsDismissed
    )
}
