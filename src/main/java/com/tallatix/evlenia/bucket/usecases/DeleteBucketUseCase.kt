/*
 * Declares how a bucket is deleted by uuid, with a single shared error instance for attempts on
 * another user's bucket.
 */
package com.tallatix.evlenia.bucket.usecases

import com.tallatix.evlenia.core.database.firebase.LoginRequiredException

interface DeleteBucketUseCase {
    @Throws(DeleteOthersBucketException::class, LoginRequiredException::class)
    suspend fun deleteBucket(uuid: String)

    object DeleteOthersBucketException : Exception("Cannot delete other's bucket")
}
