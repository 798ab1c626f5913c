/*
 * Saves a bucket through the repository. When the bucket is not a draft, is publishable and
 * belongs to a logged-in user, it also publishes the bucket as an inspiration and logs analytics
 * events. createBucket and updateBucket both end in saveBucket, which runs on the IO dispatcher.
 * saveBucket stores the bucket first and only then runs the publishing checks, so a bucket that
 * fails them is still saved. Publishing goes through isPublishable, then prepareInspiration, which
 * may upload the local feature image, then trackBucketPublishing.
 */
package app.bucket.feature

import android.content.Context
import app.firestore.FirebaseStorageHelper
import app.logging.Logger
import app.text.WordLists
import com.google.firebase.analytics.FirebaseAnalytics
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.models.TodoItem
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.InspirationRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BucketUpdateUseCase(
    private val context: Context,
    private val bucketRepository: BucketRepository,
    private val inspirationRepository: InspirationRepository,
    private val userRepository: UserRepository,
    private val firebaseStorageHelper: FirebaseStorageHelper,
    private val firebaseAnalytics: FirebaseAnalytics
) : UpdateBucketUseCase {

    companion object {}

    /**
     * Passes the given bucket straight to saveBucket; unlike createBucket it neither looks up a
     * stored bucket nor fills in an owner.
     */
    override suspend fun updateBucket(bucket: Bucket, publish: Boolean, draft: Boolean) {
        return saveBucket(bucket, publish, draft)
    }

    override suspend fun createBucket(
        uuid: String, title: String, description: String,
        category: Category?, isAchieved: Boolean, targetDate: Date?,
        achievedDate: Date?, todoList: List<TodoItem>, featureImage: String,
        isPublic: Boolean, website: String, location: Location?, draft: Boolean
    ) {
        // The lookup, the owner query and the save run on the IO dispatcher; saveBucket switches
        // to it again as well.
        withContext(Dispatchers.IO) {
            // An existing bucket keeps its uuid and owner; otherwise a new one is owned by the current user
            var bucket = bucketRepository.getBucket(uuid)
            // Null dates are stored as 0. For example, a null targetDate becomes targetDate = 0,
            // which trackBucketPublishing later reports as no target day. On neither branch is
            // isPublic put into the bucket; it only decides publishing in saveBucket.
            bucket = if (bucket != null) {
                bucket.copy(
                    title = title,
                    description = description,
                    category = category,
                    targetDate = targetDate?.time ?: 0,
                    achievedDate = achievedDate?.time ?: 0,
                    isAchieved = isAchieved,
                    todoList = todoList,
                    featureImage = featureImage,
                    website = website,
                    location = location
                )
            } else {
                // The owner id is read only when no stored bucket has this uuid.
                val currentUserId = userRepository.getCurrentUserId()
                Bucket(
                    uuid = uuid,
                    title = title,
                    description = description,
                    category = category,
                    targetDate = targetDate?.time ?: 0,
                    achievedDate = achievedDate?.time ?: 0,
                    isAchieved = isAchieved,
                    todoList = todoList,
                    ownerId = currentUserId,
                    featureImage = featureImage,
                    website = website,
                    location = location
                )
            }
            // isPublic becomes the publish flag of saveBucket.
            saveBucket(bucket, isPublic, draft)
        }
    }

    private suspend fun saveBucket(bucket: Bucket, publish: Boolean, draft: Boolean) {
        return withContext(Dispatchers.IO) {
            // Only the stored copy has UNCATEGORIZED replaced by a null category; the checks and
            // the inspiration below still get the bucket as passed in.
            val tmpBucket =
                if (bucket.category == Category.UNCATEGORIZED) bucket.copy(category = null) else bucket
            bucketRepository.upsertBucket(tmpBucket, draft)

            // Returning here leaves the bucket saved. Publishing needs draft false, publish true,
            // a feature image, no blocked word and a logged-in user.
            if (draft || !isPublishable(bucket, publish) || !userRepository.isLoggedIn()) return@withContext
            // A null current user also ends the call without publishing.
            val currentUser = userRepository.getCurrentUser() ?: return@withContext
            prepareInspiration(bucket, currentUser)
            trackBucketPublishing(bucket, publish)
        }
    }

    private fun isPublishable(bucket: Bucket, publish: Boolean): Boolean {
        if (!publish) {
            return false
        }
        // A bucket qualifies with either a non-empty featureImage or an existing file at its local
        // feature image path; if both are missing it is not published.
        val localFile = File(bucket.getLocalFeatureImagePath(context))
        if (bucket.featureImage.isEmpty() && !localFile.exists()) {
            return false
        }
        // Buckets mentioning a blocked word are never published
        for (blockWord in WordLists.blockedWords) {
            // Title and description are lowercased before the contains check, while each blocked
            // word is used as listed.
            if (bucket.title.lowercase().contains(blockWord) || bucket.description.lowercase()
                    .contains(blockWord)
            ) {
                return false
            }
        }
        return true
    }

    private suspend fun prepareInspiration(bucket: Bucket, user: User) {
        // A non-empty featureImage is used as the URL as is. Otherwise the local image is uploaded
        // under the bucket uuid, and any exception yields an empty URL.
        val featureImageUrl =
            if (bucket.featureImage.isNotEmpty()) bucket.featureImage else try {
                firebaseStorageHelper.uploadAndGetUrl(bucket.getLocalFeatureImagePath(context), bucket.uuid)
            } catch (ex: Exception) {
                ""
            }
        // With no URL no inspiration is written, and the method returns without error.
        if (featureImageUrl.isEmpty()) return
        val inspiration = Inspiration(bucket, featureImageUrl, user)
        inspirationRepository.updateInspiration(inspiration)
    }

    private fun trackBucketPublishing(bucket: Bucket, publish: Boolean) {
        try {
            if (publish) {
                firebaseAnalytics.logEvent("b_enable_publish_bucket", null)
            } else {
                firebaseAnalytics.logEvent("b_disable_publish_bucket", null)
            }
            if (bucket.todoList.isEmpty()) {
                firebaseAnalytics.logEvent("b_disable_todo_list", null)
            } else {
                firebaseAnalytics.logEvent("b_enable_todo_list", null)
            }
            if (bucket.targetDate == 0L) {
                firebaseAnalytics.logEvent("b_disable_target_day", null)
            } else {
                firebaseAnalytics.logEvent("b_enable_target_day", null)
            }
        } catch (error: Throwable) {
            // Any Throwable from logging is caught and logged here, so analytics errors do not
            // propagate out of saveBucket.
            Logger.logError("UpdateBucketUseCase", "Track analytic failed", error)
        }
    }

}
