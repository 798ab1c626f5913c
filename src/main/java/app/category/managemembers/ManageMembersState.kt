/*
 * Screen state for managing members: each member paired with a Boolean flag, the user search
 * results, and whether a search is running.
 */
package app.category.managemembers

import app.category.SearchUserResult
import com.tallatix.evlenia.core.models.User

data class ManageMembersState(
    val members: List<Pair<User, Boolean>> = emptyList(),
    val searchResult: List<SearchUserResult> = emptyList(),
    val isSearching: Boolean = false
)
