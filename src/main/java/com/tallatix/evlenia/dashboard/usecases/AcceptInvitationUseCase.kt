package com.tallatix.evlenia.dashboard.usecases

import app.bucket.db.CustomListDao
import app.bucket.db.UpsertHelpers
import app.firestore.FirestoreCustomListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes the current user a member of a list he was invited to, remotely first and then in the
 * local copy, so the list shows as joined without waiting for the next sync.
 */
class AcceptInvitationUseCase(
    private val firestoreCustomList: FirestoreCustomListRepository,
    private val customListDao: CustomListDao,
) {
    suspend fun request(uuid: String) {
        withContext(Dispatchers.IO) {
            val accepted = firestoreCustomList.acceptInvitation(uuid)
            UpsertHelpers.upsert(customListDao, accepted.toRoomEntity())
        }
    }
}
