/*
 * Manages the members of one custom list. It streams the members into state, invites and removes
 * users, and searches for users to invite. Each action runs in viewModelScope and writes to the
 * shared ManageMembersState through updateState. One-off outcomes are reported as
 * ManageMembersEvent values through sendEvent. Exceptions are turned into events: network and
 * admin-permission failures each get their own event, and every failure is logged at debug level.
 */
package app.category.managemembers

import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.category.InviteSearchSource
import app.category.UserSearchSource
import app.firestore.FirestoreCustomListRepository
import logging.AppLogger
import com.tallatix.evlenia.core.database.firebase.AdminPermissionRequiredException
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.CustomListRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.launch

/**
 * Invites go through the Firestore repository and removals go through customListRepository.
 * userRepository is used only to tell whether the current user removed themselves.
 */
class CustomListMembersViewModel(
    private val loadCustomListMembersUseCase: UserSearchSource,
    private val searchUserUseCase: InviteSearchSource,
    private val firestoreCustomList: FirestoreCustomListRepository,
    private val customListRepository: CustomListRepository,
    private val userRepository: UserRepository
) : BaseStateViewModel<ManageMembersState, ManageMembersEvent>() {

    override fun createInitialState(): ManageMembersState {
        return ManageMembersState()
    }

    fun inviteUser(customListId: String, user: User) {
        viewModelScope.launch {
            try {
                // A successful invite does not change members in state; the only result is the
                // InviteSuccess event.
                firestoreCustomList.inviteUser(customListId, user.id)
                sendEvent(ManageMembersEvent.InviteSuccess(user))
            } catch (e: Exception) {
                when (e) {
                    is NetworkNotAvailableException -> sendEvent(ManageMembersEvent.NoInternet)
                    is AdminPermissionRequiredException -> sendEvent(ManageMembersEvent.InviteFailedNoPermission)
                    else -> sendEvent(ManageMembersEvent.InviteFailed(user, e))
                }
                AppLogger.tag("TallaTiaViewModel").d(e, "Invite user failed")
            }
        }
    }

    fun loadMembers(uuid: String) {
        viewModelScope.launch {
            try {
                // Each emitted member is appended to the current member list
                loadCustomListMembersUseCase.searchMembers(uuid).collect { (user, isAdmin) ->
                    val newMembers = currentState.members.toMutableList()
                    newMembers.add(user to isAdmin)
                    updateState { it.copy(members = newMembers) }
                }
            } catch (e: Exception) {
                // If the flow fails partway through, members already appended stay in state
                // alongside the MembersLoadFailed event.
                sendEvent(ManageMembersEvent.MembersLoadFailed)
                AppLogger.tag("TallaTiaViewModel").d(e, "Load member failed")
            }
        }
    }

    fun removeUser(customListId: String, user: User) {
        viewModelScope.launch {
            try {
                customListRepository.removeMember(customListId, user.id)

                // If the removed user is the current user, they left the list
                if (userRepository.getCurrentUserId() == user.id) {
                    sendEvent(ManageMembersEvent.LeaveSuccess(user))
                } else {
                    val newMemberList = currentState.members.toMutableList()
                    // Matching is by user id and removes every entry with that id. For example,
                    // two pairs for the same user both go.
                    newMemberList.removeAll { userBooleanPair -> userBooleanPair.first.id == user.id }
                    // The new list is written to state before RemoveSuccess is sent.
                    updateState { it.copy(members = newMemberList) }
                    sendEvent(ManageMembersEvent.RemoveSuccess(user))
                }
            } catch (e: Exception) {
                when (e) {
                    is NetworkNotAvailableException -> sendEvent(ManageMembersEvent.NoInternet)
                    is AdminPermissionRequiredException -> sendEvent(ManageMembersEvent.RemoveFailedNoPermission)
                    else -> sendEvent(ManageMembersEvent.RemoveFailed(user, e))
                }
                AppLogger.tag("TallaTiaViewModel").d(e, "Remove user failed")
            }
        }
    }

    fun searchUser(customListId: String, query: String) {
        viewModelScope.launch {
            // Indicate loading state
            updateState { it.copy(isSearching = true) }

            try {
                // Perform the search
                val users = searchUserUseCase.searchUsers(customListId, query)
                updateState { it.copy(searchResult = users, isSearching = false) }
            } catch (e: Exception) {
                // Handle search error
                sendEvent(ManageMembersEvent.SearchFailed(e))
                // On failure, only the flag is reset, so the previous searchResult stays visible.
                updateState { it.copy(isSearching = false) }
                AppLogger.tag("TallaTiaViewModel").d(e, "Search user failed")
            }
        }
    }

    companion object
}
