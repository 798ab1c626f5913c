/*
 * Shows a Compose user profile screen for a uuid read from the launching intent. Bucket taps go to
 * BucketNavigator, and both the screen's back action and the toolbar's up action call
 * onBackPressed.
 */
package com.tallatix.evlenia.dashboard.features.profile

import android.os.Bundle
import androidx.activity.compose.setContent
import app.nav.BucketNavigator
import app.nav.getQueryParameterOrEmpty
import profileui.UserProfileScreen

class ProfileActivity : ProfileActivityBase() {
    /**
     * Lazy, so the intent is first read when composition builds the screen inside onCreate; any
     * throw from resolveUuid therefore surfaces there.
     */
    private val uuid by lazy { resolveUuid() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            UserProfileScreen(
                uuid = uuid,
                onOpenBucket = { id, buckets ->
                    with(BucketNavigator) { openBucket(id, false, buckets, true, true) }
                },
                onBack = { onBackPressed() },
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // Https links carry the uuid as the last path segment, other links as a query parameter.
    private fun resolveUuid(): String =
        if (intent.scheme == "https") {
            intent.data?.lastPathSegment.orEmpty()
        } else {
            // The throw fires only when this chain yields null, for example when the intent has no
            // data. An https intent without data instead gives an empty uuid.
            intent.data?.getQueryParameterOrEmpty("custom-list-uuid")
                ?: throw IllegalStateException("Uuid should not be empty")
        }
}
