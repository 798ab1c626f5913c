/*
 * Manages the members of a custom list: it invites users, loads members one at a time, removes
 * members and searches for users. Each operation subscribes an Rx source on the IO scheduler and
 * adds the subscription to compositeDisposable. Lasting results go into ManageMembersState through
 * updateState, and one-off outcomes go out as ManageMembersAction events through sendAction. The
 * members list is rebuilt from a copy on every change rather than edited in place.
 */
package com.tallatix.evlenia.category.feature.managemembers

import com.tallatix.evlenia.core.database.firebase.AdminPermissionRequiredException
import com.tallatix.evlenia.core.database.firebase.FirestoreCustomList
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.CustomListRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import rx.addTo
import rx.subscribeOnIo
import state.ManageMembersState
import timber.log.Timber
import usecase.LoadCustomListMembersUseCase
import usecase.SearchUserUseCase
import base.BaseViewModel

internal class ManageMembersViewModel(
    private val loadCustomListMembersUseCase: LoadCustomListMembersUseCase,
    private val searchUserUseCase: SearchUserUseCase,
    private val firestoreCustomList: FirestoreCustomList,
    private val customListRepository: CustomListRepository,
    private val userRepository: UserRepository
) : BaseViewModel<ManageMembersState, ManageMembersAction>() {
    override fun initialState() = ManageMembersState()

    fun inviteUser(customListId: String, user: User) {
        firestoreCustomList.inviteUser(customListId, user.id)
            .subscribeOnIo()
            .subscribe({
                sendAction(ManageMembersAction.InviteSent(user))
            }, {
                // Network and admin-permission exceptions map to shared actions that carry no
                // user. Any other error is reported as InviteFailed with both the user and the
                // throwable.
                when (it) {
                    is NetworkNotAvailableException -> sendAction(ManageMembersAction.NetworkUnavailable)
                    is AdminPermissionRequiredException -> sendAction(ManageMembersAction.AdminRequired)
                    else -> sendAction(ManageMembersAction.InviteFailed(user, it))
                }
                Timber.tag(TAG).d(it, "Invite user failed")
            }).addTo(compositeDisposable)
    }

    fun loadMember(uuid: String) {
        loadCustomListMembersUseCase.execute(uuid)
            .subscribeOnIo()
            .subscribe({
                // Each successful load copies the current list and appends one pair built from the
                // result's first and second values. Members therefore appear in the order their
                // loads complete.
                val newMembers = state().members.toMutableList()
                    .apply { add(it.first to it.second) }
                updateState { copy(members = newMembers) }
            }, {
                sendAction(ManageMembersAction.MemberLoadFailed)
                Timber.tag(TAG).d(it, "Load member failed")
            }).addTo(compositeDisposable)
    }

    fun removeUser(customListId: String, user: User) {
        customListRepository.removeMember(customListId, user.id)
            .subscribeOnIo()
            .subscribe({
                removeMemberAction(user)
            }, {
                // The error mapping is the same as for invites, except that the fallback action
                // here is AddFailed.
                when (it) {
                    is NetworkNotAvailableException -> sendAction(ManageMembersAction.NetworkUnavailable)
                    is AdminPermissionRequiredException -> sendAction(ManageMembersAction.AdminRequired)
                    else -> sendAction(ManageMembersAction.AddFailed(user, it))
                }
                Timber.tag(TAG).d(it, "Invite user failed")
            }).addTo(compositeDisposable)
    }

    private fun removeMemberAction(user: User) {
        // When the removed user is the current user, state is left untouched and only SelfRemoved
        // is sent. Otherwise every entry whose first.id matches is dropped, so duplicate entries
        // go too.
        if (userRepository.currentUserId() == user.id) {
            sendAction(ManageMembersAction.SelfRemoved(user))
        } else {
            val newMembers = state().members.toMutableList().apply {
                removeAll { it.first.id == user.id }
            }
            updateState { copy(members = newMembers) }
            sendAction(ManageMembersAction.MemberRemoved(user))
        }
    }

    fun searchUsers(customListId: String, query: String) {
        // isLoading turns true on subscribe and false on both success and error, so the loading
        // flag always resets. A successful search replaces searchResults completely.
        searchUserUseCase.execute(customListId, query)
            .subscribeOnIo()
            .doOnSubscribe { updateState { copy(isLoading = true) } }
            .subscribe({
                updateState { copy(searchResults = it, isLoading = false) }
            }, {
                sendAction(ManageMembersAction.SearchFailed(it))
                updateState { copy(isLoading = false) }
                Timber.tag(TAG).d(it, "Search user failed")
            }).addTo(compositeDisposable)
    }

    companion object {
        private const val TAG = "TallaTiaViewModel"
    }

}
