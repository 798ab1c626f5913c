/*
 * Shows the SeldaRia Compose screen with an achieved flag taken from the launching intent.
 * createIntent is how callers set that flag, and back navigation calls onBackPressed.
 */
package com.tallatix.evlenia.dashboard.features.seldaria

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import seldaria.SeldaRiaScreen

class SeldaRiaActivity : SeldaRiaActivityBase() {
    /**
     * Lazy, so the extra is first read during composition in onCreate.
     */
    private val isActive by lazy { resolveIsActive() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SeldaRiaScreen(
                achieved = isActive,
                onNavigateBack = ::onBackPressed,
            )
        }
    }

    /**
     * A missing extra defaults to true, so an intent not built by createIntent shows the screen as
     * achieved.
     */
    private fun resolveIsActive(): Boolean = intent.getBooleanExtra(IS_ACTIVE_EXTRA, true)

    companion object {
        // Shared by createIntent and resolveIsActive; changing only one side makes every read fall
        // back to true.
        private const val IS_ACTIVE_EXTRA = "is_active"

        fun createIntent(
            context: Context,
            isActive: Boolean,
        ): Intent =
            Intent(context, SeldaRiaActivity::class.java)
                .putExtra(IS_ACTIVE_EXTRA, isActive)
    }
}
