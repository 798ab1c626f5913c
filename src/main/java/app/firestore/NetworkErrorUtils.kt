/*
 * Only NetworkNotAvailableException counts as a network error here.
 */
package app.firestore

import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException

fun Throwable.isNetworkError(): Boolean {
    return this is NetworkNotAvailableException
}
