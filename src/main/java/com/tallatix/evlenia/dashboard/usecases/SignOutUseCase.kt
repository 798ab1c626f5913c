/*
 * Signs the user out on the IO dispatcher. It first runs a sync, then deletes the local category,
 * bucket and user data, ends the authentication session and finally clears shared preferences.
 */
package com.tallatix.evlenia.dashboard.usecases

import app.firestore.AuthDataSource
import app.settings.SharedPrefs
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.CategoryRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignOutUseCase(
    private val firebaseAuthentication: AuthDataSource,
    private val userRepository: UserRepository,
    private val bucketRepository: BucketRepository,
    private val categoryRepository: CategoryRepository,
    private val sharedPrefs: SharedPrefs,
    private val syncDataUseCase: SetNotificationsUseCase
) : GetBucketsUseCase {

    override suspend fun signOut() = withContext(Dispatchers.IO) {
        // The sync runs before any deletion or sign-out, so it still has the local data and the
        // active session.
        syncDataUseCase.sync(true)
        categoryRepository.deleteAll()
        bucketRepository.deleteAll()
        userRepository.deleteAllUsers()
        firebaseAuthentication.signOut()
        sharedPrefs.clear()
    }
}
