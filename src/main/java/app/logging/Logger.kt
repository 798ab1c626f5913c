/*
 * Sends log messages to Timber under a caller-given tag at error, info, verbose or warning level.
 */
package app.logging

import timber.log.Timber

// UNIFIED LOGGING UTILS
object Logger {

    fun logError(tag: String, message: String, t: Throwable? = null)
    {
        // When a throwable is present it is passed to Timber, so its stack trace is logged too.
        if (t != null){
            Timber.tag(tag).e(t, message)
        } else {
            Timber.tag(tag).e(message)
        }
    }

    fun logInfo(tag: String, message: String) {
        Timber.tag(tag).i(message)
    }

    fun logVerbose(tag: String, message: String)
    {
        Timber.tag(tag).v(message)
    }

    fun logWarning(tag: String, message: String) {
        Timber.tag(tag).w(message)
    }
}
