package state

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.CustomList
import com.tallatix.evlenia.core.models.User
import progress.CategoryProgress

/** A shared list's details: the list, its buckets, their categories with progress and its members. */
data class State(
    val list: CustomList = CustomList(),
    val buckets: List<Bucket> = emptyList(),
    val categories: List<CategoryProgress> = emptyList(),
    val users: Map<String, User> = emptyMap(),
    val isPremium: Boolean = false,
)
