package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.User
import kotlinx.coroutines.flow.Flow

/**
 * Repository for users. Every method that takes a DataSource defaults to LOCAL.
 */
interface UserRepository {
    suspend fun deleteAllUsers()

    fun observeUsersById(ids: List<String>): Flow<List<User>>

    fun getCurrentUserId(): String

    suspend fun getById(id: String, source: DataSource = DataSource.LOCAL): User?

    suspend fun updateProfileImage(imageUrl: String): Unit?

    suspend fun getCurrentUser(source: DataSource = DataSource.LOCAL): User?

    suspend fun logout()

    fun isLoggedIn(): Boolean

    suspend fun upsert(user: User, source: DataSource = DataSource.LOCAL)

    suspend fun updateToken(id: String, token: String): Unit?

    suspend fun searchUsers(query: String): List<User>
}
