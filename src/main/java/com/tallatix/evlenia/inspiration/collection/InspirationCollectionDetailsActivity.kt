/*
 * Displays an inspiration collection whose data arrives as intent extras, rendering it with a
 * Compose screen backed by a view model. Callers build the launch intent with createIntent. The
 * activity reads the extras lazily and hands them to the screen together with navigation and
 * message callbacks. Each resume asks the view model to reload inspirations for the same bucket
 * ids.
 */
package com.tallatix.evlenia.inspiration.collection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.inspiration.collection.InspirationCollectionDetailsScreen
import app.inspiration.collection.InspirationCollectionDetailsViewModel
import app.nav.DashboardNavigator

/**
 * Shows the details of an inspiration collection: its title, description,
 * feature image and the buckets it contains.
 */
class InspirationCollectionDetailsActivity : InspirationCollectionBaseActivity() {

    /**
     * Scoped by viewModels(), so onCreate's screen and onResume's reload share one instance that
     * survives configuration changes.
     */
    private val viewModel: InspirationCollectionDetailsViewModel by viewModels()

    companion object {
        private const val EXTRA_TITLE = "collection_title"
        private const val EXTRA_DESCRIPTION = "collection_description"
        private const val EXTRA_FEATURE_IMAGE = "collection_feature_image"
        private const val EXTRA_BUCKET_IDS = "bucket_ids"

        fun createIntent(
            context: Context,
            collectionTitle: String,
            collectionDescription: String,
            collectionFeatureImage: String,
            bucketIds: List<String>
        ): Intent {
            return Intent(context, InspirationCollectionDetailsActivity::class.java).apply {
                putExtra(EXTRA_TITLE, collectionTitle)
                putExtra(EXTRA_DESCRIPTION, collectionDescription)
                putExtra(EXTRA_FEATURE_IMAGE, collectionFeatureImage)
                // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
                putStringArrayListExtra(EXTRA_BUCKET_IDS, ArrayList(bucketIds))
            }
        }
    }

    /**
     * Read on first access, from the intent that started the activity; a missing extra yields an
     * empty string instead of null.
     */
    private val title: String
            by lazy { intent.getStringExtra(EXTRA_TITLE) ?: "" }

    private val description: String
            by lazy { intent.getStringExtra(EXTRA_DESCRIPTION) ?: "" }

    private val featureImage: String
            by lazy { intent.getStringExtra(EXTRA_FEATURE_IMAGE) ?: "" }

    /**
     * A missing extra falls back to an empty list, so loadInspirations never gets null.
     */
    private val bucketIds: List<String>
            by lazy { intent.getStringArrayListExtra(EXTRA_BUCKET_IDS) ?: emptyList() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            InspirationCollectionDetailsScreen(
                viewModel = viewModel,
                collectionTitle = title,
                collectionDescription = description,
                collectionFeatureImage = featureImage,
                bucketIds = bucketIds,
                onNavigateBack = { onBackPressed() },
                showErrorMsg = { message -> showErrorText(message) },
                showSuccessMsg = { message -> showErrorText(message) },
                onNavigateToList = { authorUuid ->
                    with(DashboardNavigator) { openProfile(authorUuid) }
                }
            )
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs after onCreate and on every return to the foreground, so the inspirations are
        // loaded again each time.
        viewModel.loadInspirations(bucketIds)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // True reports the up action as handled.
        return true
    }
}
