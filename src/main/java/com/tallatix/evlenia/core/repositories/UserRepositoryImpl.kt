/*
 * Serves user records by combining a local DAO, a remote profile source and an authentication
 * source. Reads take the signed-in uid from the auth source, then check the local store, fall back
 * to the remote profile and write any fetched profile back locally. Writes go to the local store
 * first and, for REMOTE, then to the remote source with the same timestamp. DAO and network work
 * is wrapped in Dispatchers.IO. The instance holds mutable state in cachedUser and lastSyncTime,
 * and lastSyncTime is updated after each successful remote fetch.
 */
package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.User
import app.bucket.db.UserDao
import app.bucket.db.upsert
import app.bucket.db.upsertAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.logging.Logger
import logging.AppLogger
import app.firestore.AuthDataSource
import app.firestore.FirestoreUserProfileSource

class UserRepositoryImpl(
    private val userDao: UserDao,
    private val firestoreUserProfile: FirestoreUserProfileSource,
    private val firebaseAuthentication: AuthDataSource,
) : UserRepository {

    private var cachedUser: User? = null
    private var lastSyncTime: Long = 0L

    override suspend fun deleteAllUsers() {
        withContext(Dispatchers.IO) {
            userDao.deleteAll()
        }
    }

    /**
     * LOCAL tries the local row and fetches remotely only on a miss, while REMOTE always goes to
     * the network. An unavailable network yields null, and any other remote error is rethrown.
     */
    override suspend fun getById(id: String, source: DataSource): User? = withContext(Dispatchers.IO) {
        when (source) {
            DataSource.REMOTE -> fetchUserRemote(id)
            DataSource.LOCAL -> findLocalUserById(id) ?: fetchUserRemote(id)
        }
    }

    override suspend fun updateProfileImage(imageUrl: String) = withContext(Dispatchers.IO) {
        // Returns null without changes when no current user can be resolved. The url is stored as
        // the profile image, locally first and then remotely, and only when it differs from the
        // current value.
        val currentUser = getCurrentUser(DataSource.REMOTE) ?: return@withContext null
        if (currentUser.profileImage != imageUrl) {
            userDao.updateProfileImage(currentUser.id, imageUrl)
            AppLogger.tag("UserRepository").i("Update profile image local: ${currentUser.id}---$imageUrl")
            // The remote update runs after the local write, so if it throws, the local row already
            // holds the new url.
            firestoreUserProfile.updateProfilePhoto(imageUrl)
        }
    }

    override suspend fun getCurrentUser(source: DataSource): User? = withContext(Dispatchers.IO) {
        val currentUser = firebaseAuthentication.getCurrentUser()
        if (currentUser == null) {
            // With nobody signed in, the source argument is ignored and only the local guest
            // record is returned, or null if none is stored.
            findLocalUser(User.GUEST.id)
        } else {
            val userId = currentUser.uid
            when (source) {
                DataSource.LOCAL -> findLocalUser(userId) ?: fetchRemoteUser(userId)
                DataSource.REMOTE -> fetchRemoteUser(userId)
            }
        }
    }

    override suspend fun logout() {
        withContext(Dispatchers.IO) {
            // Signing out happens before local rows are cleared.
            firebaseAuthentication.signOut()
            deleteAllUsers()
        }
    }

    override fun isLoggedIn(): Boolean {
        return firebaseAuthentication.getCurrentUser() != null
    }

    override fun getCurrentUserId(): String {
        // The cached user's id wins over the auth uid, and an empty string comes back instead of
        // null when neither exists.
        return cachedUser?.id
            ?: firebaseAuthentication.getCurrentUser()?.uid.orEmpty()
    }

    override suspend fun upsert(user: User, source: DataSource) {
        // The timestamp is taken once so that the local and remote copies get the same
        // modifiedDate.
        val newTime = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            when (source) {
                DataSource.LOCAL -> upsertLocal(user, newTime)
                DataSource.REMOTE -> {
                    upsertLocal(user, newTime)
                    upsertRemote(user, newTime)
                }
            }
        }
    }

    override suspend fun updateToken(id: String, token: String) = withContext(Dispatchers.IO) {
        // Nothing happens when there is no local row for the id or when the token is unchanged.
        // Otherwise the local store is updated first and the remote source second.
        findUserById(id)?.let { user ->
            if (user.token != token) {
                userDao.updateToken(user.email, token)
                AppLogger.tag("UserRepository").i("Update token local: $id---$token")
                firestoreUserProfile.updateFirebaseToken(token)
            }
        }
    }

    override suspend fun searchUsers(query: String): List<User> = withContext(Dispatchers.IO) {
        val users = userDao.searchUsers(query).map { it.toModel() }
        // Remote search runs only when the local search finds nothing. For example, 0 local
        // matches and 3 remote matches means the 3 remote users are stored locally and returned.
        // Any exception on that path gives an empty list.
        if (users.isNotEmpty()) {
            users
        } else {
            try {
                val remoteUsers = firestoreUserProfile.searchUsers(query)
                userDao.upsertAll(*(remoteUsers.map { it.toRoomEntity() }.toTypedArray()))
                remoteUsers
            } catch (error: Exception) {
                AppLogger.logError("UserRepository", "Search user failed", error)
                emptyList()
            }
        }
    }

    /**
     * Save user to local database
     */
    private suspend fun upsertLocal(user: User, lastSyncTime: Long) = withContext(Dispatchers.IO) {
        val userEntity = user.toRoomEntity().copy(modifiedDate = lastSyncTime)
        // A return of -1 is treated as an existing row, so the same entity is written with update
        // instead.
        if (userDao.insert(userEntity) == -1L) {
            userDao.update(userEntity)
        }
    }

    /**
     * Save user to remote database
     */
    @Suppress("SwallowedException")
    private suspend fun upsertRemote(user: User, lastSyncTime: Long) {
        try {
            firestoreUserProfile.setUserProfile(user.copy(modifiedDate = lastSyncTime))
        } catch (error: Throwable) {
            // A LoginRequiredException is swallowed, so a save without a signed-in user still
            // keeps the local copy. All other errors are logged and rethrown to the caller.
            if (error !is LoginRequiredException) {
                AppLogger.logError("UserRepository", "Upsert user remote failed: $user", error)
                throw error
            }
        }
    }

    /**
     * Find user from local database by user id
     */
    private fun findLocalUser(userId: String): User?{
        return userDao.getUserById(userId)?.toModel()
    }

    /**
     * Find user from local database by user id
     */
    private fun findLocalUserById(userId: String): User? = userDao.getUserById(userId)?.toModel()

    /**
     * Find user from remote database by user id
     */
    @Suppress("SwallowedException")
    private suspend fun fetchRemoteUser(userId: String): User? = withContext(Dispatchers.IO) {
        try {
            // A non-null profile is cached locally and stamps lastSyncTime. A null profile leaves
            // both untouched.
            firestoreUserProfile.getUserProfile(userId)?.also { user ->
                userDao.upsert(user.toRoomEntity())
                lastSyncTime = System.currentTimeMillis()
            }
        } catch (error: NetworkNotAvailableException) {
            // An unavailable network returns null without logging, unlike fetchUserRemote, which
            // logs every failure before deciding.
            null
        } catch (error: Exception) {
            AppLogger.logError("UserRepository", "Get user remote failed", error)
            throw error
        }
    }

    /**
     * Find user from remote database by user id
     */
    private suspend fun fetchUserRemote(userId: String): User? {
        // This runs on the caller's dispatcher, and its only caller here, getById, already
        // switches to IO.
        return try {
            firestoreUserProfile.getUserProfile(userId)?.also {
                userDao.upsert(it.toRoomEntity())
                lastSyncTime = System.currentTimeMillis()
            }
        } catch (error: Exception) {
            AppLogger.logError("UserRepository", "Get user remote failed", error)
            when (error) {
                is NetworkNotAvailableException -> null
                else -> throw error
            }
        }
    }

    /**
     * Find user from local database by user id
     */
    suspend fun findUserById(id: String) = withContext(Dispatchers.IO) {
        // Reads only the local store and never falls back to the remote source.
        userDao.getUserById(id)?.toModel()
    }

    /**
     * Observe users by their ID.
     *
     * This method fetches the `User` data based on the given list of user IDs.
     *
     * @param ids The list of user IDs to observe.
     * @return A `Flow` of a list of `User` objects.
     */
    override fun observeUsersById(ids: List<String>): Flow<List<User>> =
        userDao.observeUsersByIds(ids).map { users -> users.map { it.toModel() } }

    companion object
}
