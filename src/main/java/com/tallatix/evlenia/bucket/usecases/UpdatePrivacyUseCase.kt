/*
 * Defines how a bucket is switched between public and private for a given user, together with the
 * errors an implementation may raise about access and inspiration data.
 */
package com.tallatix.evlenia.bucket.usecases

import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.User

interface UpdatePrivacyUseCase {
    @Throws(LoginRequiredException::class)
    suspend fun updatePrivacy(bucket: Bucket, isPublic: Boolean, user: User)

    class NotAuthorizedUserException : Exception("You don't have the right to access this")
    class NotFoundInspirationException : Exception("Cannot retrieve inspiration info")
}
