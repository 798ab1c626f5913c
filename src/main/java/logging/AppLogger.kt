/*
 * Writes error logs through Timber under a caller-given tag, with or without a throwable.
 */
package logging

import timber.log.Timber

/** Tagged logging through Timber. */
object AppLogger {

    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    fun logError(tag: String, message: String, t: Throwable? = null) {
        if (t != null) {
            Timber.tag(tag).e(t, message)
        } else {
            Timber.tag(tag).e(message)
        }
    }
}
