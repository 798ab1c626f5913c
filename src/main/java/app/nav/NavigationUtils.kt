/*
 * Shared helpers for the navigators: building deep-link URIs, reading their query parameters with
 * defaults, and binding an intent to the activity that handles it.
 */
package app.nav

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

fun buildUri(uri: String, params: Map<String, String> = emptyMap()): Uri {
    val builder = Uri.parse(uri).buildUpon()
    params.forEach { (key, value) ->
        builder.appendQueryParameter(key, value)
    }
    return builder.build()
}

fun Uri.getQueryParameterOrEmpty(key: String) = this.getQueryParameter(key) ?: ""

/**
 * Returns null when the key is missing or the value is not an Int, as with "12a".
 */
fun Uri.getIntegerQueryParameter(key: String) = this.getQueryParameter(key)?.toIntOrNull()

fun Intent.bindToHandler(context: Context) {
    // Targets the first in-app activity that resolves this deep link explicitly
    val activities = context.packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
    // Throws IndexOutOfBoundsException when no activity matches, so every URI built here needs a
    // matching intent filter.
    val activityToHandle = activities[0].activityInfo

    this.setClassName(context.applicationContext.packageName, activityToHandle.name)
}
