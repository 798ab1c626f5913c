/*
 * Renders a filter sheet in which each category chip toggles whether that category's uuid is in a
 * list of hidden categories. A chip shows as selected, with a check icon, only while its category
 * is not hidden. The list lives in local remembered state, and every toggle passes the whole new
 * list to onFilterCategoriesChanged.
 */
package dashboard.buckets

import app.commonui.view.HeaderText
import com.tallatix.evlenia.core.models.Category
import resources.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun BucketsFilterBottomSheet(
    modifier: Modifier = Modifier,
    categories: List<Category>,
    hideCategories: List<String>,
    onFilterCategoriesChanged: (List<String>) -> Unit
) {
    // Holds the uuids of hidden categories, seeded from hideCategories once by remember; a
    // different hideCategories passed on a later recomposition is not read while this composable
    // stays in composition.
    val selected = remember { mutableStateOf(hideCategories) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeaderText(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .align(Alignment.CenterHorizontally),
            text = stringResource(StringRes.filterTitle)
        )

        Text(
            text = stringResource(StringRes.filterDescription),
            modifier = Modifier.padding(horizontal = 8.dp)
        )

        FlowRow {
            categories.forEach { category ->
                val contains = selected.value.contains(category.uuid)
                // Selection is the inverse of membership: with hidden empty, every chip starts
                // selected.
                FilterChip(
                    selected = !contains,
                    onClick = {
                        val list = selected.value.toMutableList()
                        if (!contains) {
                            // Turning a selected chip off hides its category, so a hidden list of
                            // [] becomes [uuid] and that list is reported at once.
                            list.add(category.uuid)
                        } else {
                            // Turning an unselected chip back on removes its uuid; remove drops
                            // one occurrence only.
                            list.remove(category.uuid)
                        }
                        selected.value = list
                        onFilterCategoriesChanged(selected.value)
                    },
                    label = { Text(category.title) },
                    modifier = Modifier.padding(end = 8.dp),
                    leadingIcon = if (!contains) {
                        { renderDoneIcon() }
                    } else {
                        // Hidden categories get no leading icon.
                        null
                    }
                )
            }
        }
    }
}
