/*
 * Contract that takes a bucket uuid and an image Uri and yields one String.
 */
package com.ixvevo.bucketlist.usecases.bucket

import android.net.Uri
import io.reactivex.Single

interface UpdateBucketFeatureImageUseCase {
    fun execute(bucketUuid: String, imageUri: Uri): Single<String>
}
