package app.settings

import android.content.Context

/**
 * The app's private file storage, rooted in its files directory.
 */
class AppStorage(context: Context) {
    val filesDir = context.filesDir
}
