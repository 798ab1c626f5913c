/*
 * Hosts the Compose screen for managing a custom list's members. The list id comes from the
 * launching intent, and the screen's back callback hands control to onBackPressed.
 */
package com.tallatix.evlenia.category.feature.managemembers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.category.managemembers.CustomListMembersViewModel
import app.category.managemembers.ManageMembersScreen

class ManageMembersActivity : ManageMembersActivityBase() {

    /**
     * Lazy, so the extra is read on first use inside the composition, after the activity has its
     * intent.
     */
    private val uuid: String by lazy {
        readUuidExtra()
    }

    private val viewModel: CustomListMembersViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ManageMembersScreen(
                viewModel = viewModel,
                customListId = uuid
            ) {
                onBackPressed()
            }
        }

    }

    /**
     * A null uuid passed to createIntent and an absent extra both end in IllegalStateException
     * here.
     */
    private fun readUuidExtra(): String {
        return intent.getStringExtra(ARG_UUID) ?: throw IllegalStateException("Uuid should not be empty")
    }

    companion object {

        private const val ARG_UUID = "uuid"

        fun createIntent(context: Context, uuid: String?): Intent {
            return Intent(context, ManageMembersActivity::class.java).putExtra(ARG_UUID, uuid)
        }

    }
}
