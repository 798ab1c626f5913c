/*
 * Holds two unrelated launches: the pin lock screen, reached through a deep link carrying its
 * mode, and an app restart that starts the dashboard activity by class.
 */
package app.nav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.tallatix.evlenia.dashboard.features.DashboardActivity

object MiscNavigator {
    fun Activity.openPinLock(mode: Int = 0) {
        val intent = pinLockIntent(this, mode)
        startActivity(intent)
    }

    fun Activity.restartApp() {
        try {
            val intent = Intent(this, DashboardActivity::class.java)
            // NEW_TASK with CLEAR_TASK finishes every activity in the task and starts the
            // dashboard as the root of a new one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } catch (e: ClassNotFoundException) {
            Log.e("MiscNavigator", "Cannot restart app", e)
        }
    }

    private fun pinLockIntent(context: Context, mode: Int): Intent {
        // The mode travels as text, so the default 0 is sent as extra_mode=0 and must be parsed
        // back to an Int, for example with getIntegerQueryParameter.
        val uri = buildUri("app://evlenia.app/pinlock", mapOf("extra_mode" to mode.toString()))
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }
}
