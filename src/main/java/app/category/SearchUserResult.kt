/*
 * Pairs one found user with membership and invitation flags.
 */
package app.category

import com.tallatix.evlenia.core.models.User

data class SearchUserResult(
    val user: User,
    val isMember: Boolean,
    val isInvited: Boolean,
)
