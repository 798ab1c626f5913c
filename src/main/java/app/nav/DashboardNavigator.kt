package app.nav

import android.app.Activity
import android.content.Context
import android.content.Intent

object DashboardNavigator {
    fun Activity.openDashboard() {
        val intent = dashboardIntent(this)
        startActivity(intent)
    }

    fun Activity.openProfile(id: String) {
        val intent = profileIntent(this, id)
        startActivity(intent)
    }

    private fun dashboardIntent(context: Context): Intent {
        val uri = buildUri("app://evlenia.app/dashboard")
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }

    private fun profileIntent(context: Context, customListId: String): Intent {
        // The profile id is sent under the custom-list-uuid key, so the receiving screen has to
        // read that key to get it.
        val uri = buildUri("app://evlenia.app/profile", mapOf("custom-list-uuid" to customListId))
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }
}
