/*
 * Removes the current user from a shared custom list. The remote membership is deleted first on
 * the IO dispatcher, then the local list row and its items.
 */
package com.tallatix.evlenia.dashboard.usecases

import app.bucket.db.CustomListDao
import app.bucket.db.CustomListItemDao
import app.firestore.FirestoreCustomListRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomListSyncRepository(
    private val customListDao: CustomListDao,
    private val customListItemDao: CustomListItemDao,
    private val firestoreCustomList: FirestoreCustomListRepository,
    private val userRepository: UserRepository,
) : DeleteAccountUseCase {
    override suspend fun declineInvitation(listId: String) {
        val currentUserId = userRepository.getCurrentUserId()
        withContext(Dispatchers.IO) {
            firestoreCustomList.deleteUserCustomList(listId, currentUserId)
        }

        // Local rows are removed only after the remote delete returns, so if it throws, the local
        // copies stay.
        customListDao.deleteByUuid(listId)
        customListItemDao.deleteItemsForList(listId)
    }
}
