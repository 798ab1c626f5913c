/*
 * Holds the current user, that user's local buckets and the categories as state flows that callers
 * can only read. Two suspend loaders fill them, running their repository calls on the IO
 * dispatcher. loadBuckets stores the user first and then reads it back through user to choose
 * which buckets to load, so both flows reflect the same call. Until a loader runs, user is
 * User.GUEST and both lists are empty.
 */
package app.evlenia.widget

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.CategoryRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BucketViewModel(
    private val bucketRepository: BucketRepository,
    private val userRepository: UserRepository,
    private val categoryRepository: CategoryRepository,
) {
    private val userState = MutableStateFlow(User.GUEST)
    private val bucketsState = MutableStateFlow<List<Bucket>>(emptyList())
    private val categoriesState = MutableStateFlow<List<Category>>(emptyList())

    val user: StateFlow<User> = userState
    val buckets: StateFlow<List<Bucket>> = bucketsState
    val categories: StateFlow<List<Category>> = categoriesState

    suspend fun loadBuckets() {
        withContext(Dispatchers.IO) {
            val currentUser = userRepository.getCurrentUser() ?: User.GUEST
            // This must be set before the bucket lookup below, which reads the id back through
            // user.value; a null current user falls back to GUEST.
            userState.value = currentUser

            // Merge the user's buckets with those stored under an empty id, one per uuid.
            val userBuckets = bucketRepository.getLocalBuckets(user.value.id)
            val otherBuckets = bucketRepository.getLocalBuckets("")
            // distinctBy keeps the first bucket seen for each uuid, so a user bucket wins over an
            // empty-id bucket with the same uuid; for example, user [a, b] plus empty-id [b2, c],
            // where b2 has b's uuid, gives [a, b, c].
            bucketsState.value = (userBuckets + otherBuckets).distinctBy { it.uuid }
        }
    }

    suspend fun loadCategories() {
        withContext(Dispatchers.IO) {
            categoriesState.value = categoryRepository.fetchCategories(true, false)
        }
    }
}
