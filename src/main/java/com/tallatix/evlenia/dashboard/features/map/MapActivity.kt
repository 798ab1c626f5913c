/*
 * Hosts the Compose map screen and sends both the screen's back callback and toolbar up navigation
 * through the same back handling.
 */
package com.tallatix.evlenia.dashboard.features.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import mapscreen.MapScreen

class MapActivity: BaseMapActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MapScreen { onBackPressed() }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // Returning true tells the framework that up navigation was handled.
        return true
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, MapActivity::class.java)
    }
}
