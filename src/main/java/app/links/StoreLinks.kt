package app.links

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens the app's store page, or the developer's page with the other apps.
 */
object StoreLinks {

    /**
     * The package name is read at runtime, so the link always points at the installed app's own
     * page.
     */
    fun rateApp(activity: Activity) {
        open(
            activity,
            "market://details?id=${activity.packageName}",
            "https://play.google.com/store/apps/details?id=${activity.packageName}"
        )
    }

    fun openMoreApps(activity: Activity) {
        open(
            activity,
            "market://search?q=pub:Harbor+Pine+Studio",
            "https://play.google.com/store/apps/developer?id=Harbor+Pine+Studio"
        )
    }

    // Without a store app the page opens in the browser.
    private fun open(activity: Activity, storeUri: String, webUri: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)))
        } catch (e: ActivityNotFoundException) {
            // If nothing handles the web link either, this second ActivityNotFoundException
            // reaches the caller.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUri)))
        }
    }
}
