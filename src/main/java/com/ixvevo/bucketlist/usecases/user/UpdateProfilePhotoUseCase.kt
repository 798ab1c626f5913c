package com.ixvevo.bucketlist.usecases.user

import io.reactivex.Completable

/**
 * Uploads a new profile photo from a local file and stores its URL on the user.
 */
interface UpdateProfilePhotoUseCase {
    /**
     * localPath is a file path on the device, not a URI.
     */
    fun execute(localPath: String): Completable
}
