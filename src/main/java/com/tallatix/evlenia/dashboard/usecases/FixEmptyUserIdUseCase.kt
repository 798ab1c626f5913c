/*
 * Repairs the current user's remote profile once when its stored id is empty, copying in the
 * logged-in user id. A preference flag makes later runs return early. It is set after any
 * completed check, whether or not a write was needed.
 */
package com.tallatix.evlenia.dashboard.usecases

import app.firestore.FirestoreUserProfileSource
import app.logging.Logger
import app.settings.SharedPrefs as MiscSharedPrefs
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.UserRepository

class FixEmptyUserIdUseCase(
    private val firestoreUserProfile: FirestoreUserProfileSource,
    private val userRepository: UserRepository,
    private val miscSharedPrefs: MiscSharedPrefs,
) : RequireLoginUseCase {

    override suspend fun run() {
        if (miscSharedPrefs.isUserIdFixed()) {
            Logger.logInfo(
                TAG,
                "Already fixed empty user id - SKIPPED",
            )
            return
        }
        // With no login, this throws before anything is read, and the flag stays unset.
        if (!userRepository.isLoggedIn()) throw LoginRequiredException()

        val userId = userRepository.getCurrentUserId()
        if (userId.isEmpty()) {
            Logger.logInfo(
                TAG,
                "Even the current user id is empty - SKIPPED!",
            )
            // Returns without setting the flag, so the next run tries again.
            return
        }
        try {
            val userProfile: User? = firestoreUserProfile.getUserProfile(userId)
            // A missing profile writes nothing, yet the flag is still set.
            if (userProfile != null && userProfile.id.isEmpty()) {
                val fixedUserProfile = userProfile.copy(id = userId)
                firestoreUserProfile.setUserProfile(fixedUserProfile)
            }
            miscSharedPrefs.setUserIdFixed(true)
            Logger.logInfo(
                TAG,
                "Fix empty user id success",
            )
        } catch (e: Exception) {
            Logger.logError(
                TAG,
                "Fix empty user id failed",
                e,
            )
            // Errors are logged and rethrown with the flag unset.
            throw e
        }
    }

    companion object {
        private const val TAG = "FixEmptyUserIdUseCase"
    }
}
