/*
 * One-time outcomes of member management: inviting, searching users, removing, leaving and loading
 * members. Outcomes tied to a user carry that user, and most failures also carry the thrown error.
 */
package app.category.managemembers

import com.tallatix.evlenia.core.models.User

sealed class ManageMembersEvent {
    data class InviteSuccess(val user: User): ManageMembersEvent()
    data class InviteFailed(val user: User, val error: Throwable): ManageMembersEvent()
    data class SearchFailed(val error: Throwable): ManageMembersEvent()
    data class RemoveSuccess(val user: User): ManageMembersEvent()
    data class RemoveFailed(val user: User, val error: Throwable): ManageMembersEvent()
    data class LeaveSuccess(val user: User): ManageMembersEvent()
    data object MembersLoadFailed: ManageMembersEvent()
    data object NoInternet: ManageMembersEvent()
    /**
     * The permission failures carry neither a user nor an error, unlike RemoveFailed and
     * InviteFailed.
     */
    data object RemoveFailedNoPermission: ManageMembersEvent()
    data object InviteFailedNoPermission: ManageMembersEvent()
}
