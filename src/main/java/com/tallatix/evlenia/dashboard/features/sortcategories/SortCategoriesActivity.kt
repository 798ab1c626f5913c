/*
 * Hosts the category-sorting Compose screen in its own activity. Callers get the launch intent
 * from createIntent, and the screen's back action goes to the activity's onBackPressed.
 */
package com.tallatix.evlenia.dashboard.features.sortcategories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import dashboard.features.sortcategories.SortCategoriesScreen

class SortCategoriesActivity : SortCategoriesActivityBase() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SortCategoriesActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class's onCreate must run before setContent attaches the screen.
        super.onCreate(savedInstanceState)
        setContent {
            SortCategoriesScreen(
                onNavigateBack = ::onBackPressed
            )
        }
    }
}
