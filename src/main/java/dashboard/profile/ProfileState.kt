/*
 * Profile screen state; defaults describe a loading guest with no buckets or categories.
 */
package dashboard.profile

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.User

data class ProfileState(
    val isLoading: Boolean = true,
    val user: User = User.GUEST,
    val buckets: List<Bucket> = emptyList(),
    val categories: List<Category> = emptyList()
)
