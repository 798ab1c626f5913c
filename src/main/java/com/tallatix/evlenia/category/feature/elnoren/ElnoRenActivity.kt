/*
 * Hosts the Compose screen for one custom list, whose identifier comes from the "custom-list-uuid"
 * query parameter of the intent's data URI. The activity-scoped view model and the identifier go
 * to the screen. Each navigation callback either starts another activity with an intent built by
 * that activity's factory or goes through a navigator, so all routing stays in this activity.
 */
package com.tallatix.evlenia.category.feature.elnoren

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.nav.BucketNavigator
import app.nav.CategoryNavigator
import app.nav.CustomListNavigator
import app.nav.SubscriptionsNavigator
import app.nav.getQueryParameterOrEmpty
import com.tallatix.evlenia.category.feature.elnoren.viewmodel.ElnoRenViewModel
import com.tallatix.evlenia.category.feature.tallatia.TallaTiaActivity
import com.tallatix.evlenia.category.feature.managemembers.ManageMembersActivity
import elnoren.ElnoRenScreen

class ElnoRenActivity : ElnoRenActivityBase() {

    companion object {

        private fun readCustomListUuid(activity: ElnoRenActivity): String {
            // Unlike the category details screen, a missing data URI or a null lookup throws an
            // IllegalStateException instead of yielding an empty string.
            return activity.intent.data?.getQueryParameterOrEmpty("custom-list-uuid")
                ?: error("Uuid should not be empty")
        }
    }

    /**
     * Read lazily, so that exception only surfaces when composition first touches the identifier.
     */
    private val customListUuid: String by lazy { readCustomListUuid(this) }
    private val viewModel: ElnoRenViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ElnoRenScreen(
                elnoRenViewModel = viewModel,
                uuid = customListUuid,
                onNavigateToManageUsers = {
                    startActivity(ManageMembersActivity.createIntent(this, uuid = it))
                },
                onNavigateToEditList = { customList -> with(CustomListNavigator) { openAddCustomList(customList) } },
                onNavigateToBucket = { uuid, _ ->
                    with(BucketNavigator) { openBucket(uuid, true, listOf(uuid), false) }
                },
                onNavigateToImportBuckets = { uuid ->
                    startActivity(TallaTiaActivity.newIntent(this, uuid))
                },
                onNavigateToSubscriptions = { with(SubscriptionsNavigator) { openSubscriptions() } },
                onNavigateToCategoryDetails = { category, customList ->
                    with(CategoryNavigator) { openCategory(category, customList) }
                },
                onNavigateBack = { onBackPressed() }
            )
        }
    }

    /**
     * Toolbar up navigation behaves like back, and returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
