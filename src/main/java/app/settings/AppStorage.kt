package app.settings

import android.content.Context

/**
 * The app's private file storage.
 */
class AppStorage(context: Context)
