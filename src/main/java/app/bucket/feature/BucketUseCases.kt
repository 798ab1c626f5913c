package app.bucket.feature

import android.net.Uri
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.models.Place
import com.tallatix.evlenia.core.models.TodoItem
import com.tallatix.evlenia.core.models.User
import kotlinx.coroutines.flow.Flow
import java.util.Date

/** A bucket and its owner, emitted again on every change of the bucket. */
interface LoadBucketDetailsUseCase {
    /**
     * Either part of the pair may be null, so callers must handle a missing bucket or owner.
     */
    suspend operator fun invoke(uuid: String): Flow<Pair<Bucket?, User?>>
}

interface LoadAllCategoriesUseCase {
    suspend operator fun invoke(): Result<List<Category>>
}

interface DeleteBucketFeatureImageUseCase {
    suspend fun deleteFeatureImage(uuid: String)
}

interface UpdateBucketUseCase {
    suspend fun updateBucket(bucket: Bucket, publish: Boolean, draft: Boolean)

    /**
     * draft defaults to false, so callers that omit it create a bucket that is not a draft.
     */
    suspend fun createBucket(
        uuid: String, title: String, description: String,
        category: Category?, isAchieved: Boolean, targetDate: Date?,
        achievedDate: Date?, todoList: List<TodoItem>, featureImage: String,
        isPublic: Boolean, website: String, location: Location?, draft: Boolean = false
    )
}

/** Stores a bucket's feature image and returns the value saved as its feature image. */
interface FeatureImageUpdater {
    suspend fun uploadFeatureImage(bucketId: String, uri: Uri): String

    suspend fun updateBucketFeatureImage(bucketId: String, featureImage: String): String
}

interface PlaceGrouper {
    /**
     * Places of the given id, with the country as the map key.
     */
    suspend fun groupPlacesByCountry(id: String): Map<String, List<Place>>
}
