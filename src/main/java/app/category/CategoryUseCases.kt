package app.category

import android.net.Uri
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.User
import kotlinx.coroutines.flow.Flow

/** Buckets of one category, optionally only those in one custom list. */
interface CategoryBucketsProvider {
    fun getBucketsByCategory(categoryId: String): Flow<List<Bucket>>

    fun getBucketsByCategoryAndList(categoryId: String, customList: String): Flow<List<Bucket>>
}

/** Deletes a category, and either its buckets or their link to it. */
interface CategoryDeleteUseCase {
    /**
     * When deleteCategoryBuckets is true, the buckets go too. When false, they are kept and only
     * unlinked.
     */
    suspend fun deleteCategory(categoryToDeleteUuid: String, deleteCategoryBuckets: Boolean)
}

/** Stores a picked image as a category's feature image and returns its local path. */
interface FeatureImageUpdater {
    suspend fun updateFeatureImage(pendingName: String, uri: Uri): String
}

interface CreateCustomListUseCase {
    /**
     * Every argument but highQuality may be null.
     */
    suspend fun createCustomList(highQuality: Boolean, id: String?, name: String?, localImagePath: String?, featureImageUrl: String?)
}

interface UpdateCustomListUseCase {
    suspend fun updateBuckets(listId: String, buckets: Map<String, String>)

    suspend fun updateCustomList(id: String, name: String, featureImage: String)
}

/** The buckets the user can import into a custom list, with those already in it selected. */
interface CustomListBucketsProvider {
    suspend fun loadCustomListBuckets(customListId: String): BucketImportData
}

/** Sets which of the user's buckets are in a custom list. */
interface InspirationRepository {
    /**
     * The given set replaces the list's buckets; buckets left out of it are removed.
     */
    suspend fun updateBuckets(listId: String, buckets: Set<String>)
}

interface InviteSearchSource {
    suspend fun searchUsers(customListId: String, query: String): List<SearchUserResult>
}

interface MembersSource {
    fun membersOf(uuid: String): Flow<ElnoRen>
}

/** The members of a custom list, each with whether they are an admin. */
interface UserSearchSource {
    /**
     * One emission per member, paired with true for an admin.
     */
    fun searchMembers(customListId: String): Flow<Pair<User, Boolean>>
}
