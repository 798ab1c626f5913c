package com.tallatix.evlenia.dashboard.features

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tallatix.evlenia.core.models.Category
import dashboard.buckets.BucketsFilterBottomSheet

/**
 * The dashboard's filter sheet: hiddenCategoryIds holds the uuids of the hidden categories, and
 * every change is applied at once through onApply.
 */
@Composable
fun FilterSheetContent(
    modifier: Modifier = Modifier,
    dynamicCategories: List<Category>,
    hiddenCategoryIds: List<String>,
    onApply: (List<String>) -> Unit,
) {
    BucketsFilterBottomSheet(
        modifier = modifier,
        categories = dynamicCategories,
        hideCategories = hiddenCategoryIds,
        onFilterCategoriesChanged = onApply
    )
}
