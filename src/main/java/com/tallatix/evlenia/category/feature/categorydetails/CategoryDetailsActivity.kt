/*
 * Shows a category's details in Compose. It reads the category and custom-list identifiers from
 * query parameters of the launching intent's data URI and passes them, with an activity-scoped
 * view model, to the screen. Each screen callback becomes a navigator call or a back press, so the
 * activity holds no navigation logic of its own.
 */
package com.tallatix.evlenia.category.feature.categorydetails

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.nav.BucketNavigator
import app.nav.CategoryNavigator
import app.nav.getQueryParameterOrEmpty
import categorydetails.CategoryDetailsScreen
import categorydetails.CategoryDetailsViewModel

class CategoryDetailsActivity : CategoryDetailsActivityBase() {

    companion object {

        private fun readCustomListUuid(activity: CategoryDetailsActivity): String {
            // Falls back to an empty string when the intent carries no data URI or the lookup
            // yields null.
            return activity.intent.data?.getQueryParameterOrEmpty("custom-list-uuid") ?: ""
        }

        private fun readCategoryUuid(activity: CategoryDetailsActivity): String {
            return activity.intent.data?.getQueryParameterOrEmpty("category-uuid") ?: ""
        }
    }

    /**
     * Lazy, so the intent is read on first use during composition rather than while the activity
     * is being constructed.
     */
    private val customListUuid: String by lazy { readCustomListUuid(this) }
    private val categoryUuid: String by lazy { readCategoryUuid(this) }
    private val viewModel: CategoryDetailsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            CategoryDetailsScreen(
                viewModel = viewModel,
                categoryUuid = categoryUuid,
                customListUuid = customListUuid,
                onAddCategoryClick = { uuid -> with(CategoryNavigator) { openAddCategory(uuid) } },
                onCategoryBucketItemClick = { uuid, bucketIds, isSelectable ->
                    with(BucketNavigator) { openBucket(uuid, false, bucketIds, isSelectable) }
                },
                onCategoryEmptyBucketListItemClick = { category -> with(BucketNavigator) { openAddBucket(categoryId = category) } },
                onBackArrowClick = { onBackPressed() }
            )
        }
    }
}
