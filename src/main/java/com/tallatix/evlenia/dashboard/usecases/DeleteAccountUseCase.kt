package com.tallatix.evlenia.dashboard.usecases

interface DeleteAccountUseCase {
    suspend fun delete(userId: String)
}
