/*
 * Emits each member of a custom list in the list's order, paired with whether that member's id is
 * among the list's admins.
 */
package app.category

import com.tallatix.evlenia.core.repositories.CustomListRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.flow.flow

class SearchableCustomListUsers(
    private val customListRepository: CustomListRepository,
    private val userRepository: UserRepository
) : UserSearchSource {
    override fun searchMembers(customListId: String) = flow {
        // An unknown list ends the flow without emitting anything.
        val list = customListRepository.getList(customListId) ?: return@flow
        list.users.forEach {
            // Users that can no longer be loaded are skipped
            val user = userRepository.getById(it) ?: return@forEach
            emit(user to (it in list.admins))
        }
    }
}
