/*
 * Saves an image given by URI as a bucket's feature image and emits the file path it was written
 * to. First it upserts the stored bucket with modifiedDate lowered by one, then it writes the
 * bitmap.
 */
package com.ixvevo.bucketlist.usecases.bucket

import android.content.Context
import android.net.Uri

import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.utils.BitmapUtils
import com.ixvevo.bucketlist.utils.BucketUtils

import io.reactivex.Single

@Suppress("CheckResult")
class UpdateBucketFeatureImageUseCaseImpl(
        private val context: Context,
        private val bucketRepository: BucketRepository
) : UpdateBucketFeatureImageUseCase {

    override fun execute(bucketUuid: String, imageUri: Uri): Single<String> {
        val featureImgPath = BucketUtils.getFeatureImagePathV2(context, bucketUuid)

        return bucketRepository.getById(bucketUuid)
            .filter { it.isPresent }
            .map { it.get() }
            .flatMapCompletable {
                bucketRepository.upsert(it.copy(modifiedDate = it.modifiedDate -1), true)
            }
            .andThen(BitmapUtils.saveBitmapFromUri(context, imageUri, featureImgPath))
            .toSingle { featureImgPath }
    }

}
