/*
 * One-off events for the bucket screens: objects signal errors, refusals and deletion with no
 * payload, while the data classes carry the Bucket to share, edit or add to a calendar.
 */
package app.bucket.details

import com.tallatix.evlenia.core.models.Bucket

sealed class BucketDetailsEvent {
    object GenericError : BucketDetailsEvent()
    object DeleteNotAllowed : BucketDetailsEvent()
    object NotBucketOwner : BucketDetailsEvent()
    object LoadFailed : BucketDetailsEvent()
    object NetworkUnavailable : BucketDetailsEvent()
    object Deleted : BucketDetailsEvent()

    data class ShareBucket(val bucket: Bucket) : BucketDetailsEvent()
    data class NavigateToEditBucket(val bucket: Bucket) : BucketDetailsEvent()
    data class NavigateToAddCalendar(val bucket: Bucket) : BucketDetailsEvent()
}
