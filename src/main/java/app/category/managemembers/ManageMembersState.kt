package app.category.managemembers

import com.tallatix.evlenia.core.models.User

/**
 * Defaults give an empty, idle screen before any members or search results load.
 */
data class ManageMembersState(
    val members: List<User> = emptyList(),
    val searchResult: List<User> = emptyList(),
    val isSearching: Boolean = false
)
