/*
 * Deletes the feature image file of a bucket, at the path BucketUtils derives from the context and
 * bucket UUID.
 */
package com.ixvevo.bucketlist.usecases.bucket

import android.content.Context

import com.ixvevo.bucketlist.utils.BucketUtils
import com.ixvevo.bucketlist.utils.FileUtils

class DeleteBucketFeatureImageUseCase(
    private val context: Context
) {
    fun execute(bucketUuid: String) {
        FileUtils.deleteFile(BucketUtils.getFeatureImagePathV2(context, bucketUuid))
    }
}
