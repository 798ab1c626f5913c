package app.update

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the app's store page so the user can install the new version; falls back to the web page
 * when no store app is installed.
 */
object UpdateLauncher {
    fun launch(context: Context) {
        val packageName = context.packageName
        try {
            // NEW_TASK lets a context that is not an activity start these. When no app handles the
            // market: link, the https store page opens instead.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
