package app.bucket.db

import com.tallatix.evlenia.core.database.room.entity.RUser
import kotlinx.coroutines.flow.Flow

interface UserDao : CustomListItemDaoBase<RUser> {
    /**
     * The token is keyed by email, while the other lookups use the user id.
     */
    fun updateToken(email: String, token: String)

    fun deleteAll()

    fun getUserById(id: String): RUser?

    fun observeUsersByIds(ids: List<String>): Flow<List<RUser>>

    fun searchUsers(query: String): List<RUser>

    fun updateProfileImage(userId: String, profileImage: String)

    fun getUserByEmail(email: String): RUser?
}
