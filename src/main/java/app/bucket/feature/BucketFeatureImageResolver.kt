/*
 * Streams a bucket by name and pairs each emitted bucket with its owner. Each value from
 * observeBucket first passes through ResolvingFlow, which adds a local-image flag when a
 * feature-image upload with a path is stored. It then passes through OwnerFlow, which looks up the
 * owner user. flowOn(Dispatchers.IO) moves these repository calls onto IO, while the caller
 * collects in its own context. Nothing is cached, so every emission repeats both lookups.
 */
package app.bucket.feature

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.PhotoUploadType
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.PhotoUploadRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class BucketFeatureImageResolver(
    private val bucketRepository: BucketRepository,
    private val photoUploadRepository: PhotoUploadRepository,
    private val userRepository: UserRepository,
) : LoadBucketDetailsUseCase {

    /**
     * The wrapping order means the owner lookup sees the already-resolved bucket, and a null
     * bucket ends up as a pair of two nulls.
     */
    override suspend operator fun invoke(bucketName: String): Flow<Pair<Bucket?, User?>> {
        return bucketRepository.observeBucket(bucketName)
            .let { flow -> ResolvingFlow(flow, bucketName) }
            .let { flow -> OwnerFlow(flow).flowOn(Dispatchers.IO) }
    }

    // Marks the bucket as having a local feature image when a non-empty upload exists for it.
    private suspend fun resolveFeatureImage(bucketName: String, bucket: Bucket?): Bucket? {
        if (bucket == null) return null
        val photoUpload = photoUploadRepository.findUpload(PhotoUploadType.BUCKET_FEATURE_IMAGE, bucketName)
        // isNullOrEmpty treats a missing upload and an upload with no path alike, so the bucket
        // passes through unchanged; any non-empty path yields a copy flagged for local display.
        return if (photoUpload?.path.isNullOrEmpty()) {
            bucket
        } else {
            bucket.copy(forceDisplayLocalImage = true)
        }
    }

    private inner class ResolvingFlow(
        private val upstream: Flow<Bucket?>,
        private val bucketName: String,
    ) : Flow<Bucket?> {

        override suspend fun collect(collector: FlowCollector<Bucket?>) {
            // Values are transformed one at a time, and emit suspends until downstream finishes,
            // so order is kept.
            upstream.collect(ResolvingCollector(collector))
        }

        private inner class ResolvingCollector(
            private val collector: FlowCollector<Bucket?>,
        ) : FlowCollector<Bucket?> {

            override suspend fun emit(value: Bucket?) {
                collector.emit(resolveFeatureImage(bucketName, value))
            }
        }
    }

    private inner class OwnerFlow(
        private val upstream: Flow<Bucket?>,
    ) : Flow<Pair<Bucket?, User?>> {

        override suspend fun collect(collector: FlowCollector<Pair<Bucket?, User?>>) {
            upstream.collect(OwnerCollector(collector))
        }

        private inner class OwnerCollector(
            private val collector: FlowCollector<Pair<Bucket?, User?>>,
        ) : FlowCollector<Bucket?> {

            override suspend fun emit(value: Bucket?) {
                val owner = value?.ownerId
                // The user stays null even for an existing bucket when it has no ownerId or nobody
                // is logged in.
                val user = if (owner != null && userRepository.isLoggedIn()) {
                    userRepository.getById(owner)
                } else {
                    null
                }
                collector.emit(value to user)
            }
        }
    }
}
