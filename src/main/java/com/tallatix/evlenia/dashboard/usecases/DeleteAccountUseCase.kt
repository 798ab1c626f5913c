package com.tallatix.evlenia.dashboard.usecases

interface DeleteAccountUseCase {
    suspend fun declineInvitation(listId: String)
}
