/*
 * Previews the filter sheet at full width with only the uncategorized category and nothing hidden,
 * so its single chip appears selected and clicks are ignored.
 */
package dashboard.buckets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.tallatix.evlenia.core.models.Category

@Preview
@Composable
private fun renderPreview() {
    BucketsFilterBottomSheet(
        modifier = Modifier.fillMaxWidth(),
        categories = listOf(Category.UNCATEGORIZED),
        hideCategories = emptyList(),
        onFilterCategoriesChanged = {
            /* NO-OP */
        }
    )
}
