/*
 * Searches users by query and flags each hit as a member of the given custom list or as invited to
 * it, all on the IO dispatcher. Membership is checked against the list's user ids, and the invited
 * flag is true when any list returned for that user has the same uuid.
 */
package app.category

import app.firestore.FirestoreCustomListRepository
import com.tallatix.evlenia.core.repositories.CustomListRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomListInvitesUseCase(
    private val customListRepository: CustomListRepository,
    private val userRepository: UserRepository,
    private val firestoreCustomList: FirestoreCustomListRepository
) : InviteSearchSource {

    override suspend fun searchUsers(
        customListId: String,
        query: String
    ): List<SearchUserResult> = withContext(Dispatchers.IO){
        val list = customListRepository.getList(customListId)
        // A missing list gives no members, so every result has isMember false.
        val members = list?.users ?: emptyList()
        // Each matched user costs one more lookup to set isInvited.
        userRepository.searchUsers(query)
            .map { user -> SearchUserResult(
                user,
                isMember = user.id in members,
                isInvited = firestoreCustomList.getCustomListsForUser(user.id).any { it.uuid == customListId }
            ) }
    }
}
