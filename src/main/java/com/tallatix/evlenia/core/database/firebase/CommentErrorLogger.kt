/*
 * Logs a failed comment write at debug level under the FirebaseComments tag, with the throwable
 * and the comment's content.
 */
package com.tallatix.evlenia.core.database.firebase

import com.tallatix.evlenia.core.database.firebase.entity.FbComment
import timber.log.Timber

class CommentErrorLogger(private val comment: FbComment) {

    fun logError(e: Throwable) {
        Timber.tag(FirebaseComments.TAG)
            .d(e, "Add or update comment failed: ${comment.content}")
    }
}
