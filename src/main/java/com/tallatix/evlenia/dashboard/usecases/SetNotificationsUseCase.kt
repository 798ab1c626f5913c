package com.tallatix.evlenia.dashboard.usecases

interface SetNotificationsUseCase {
    suspend fun sync(force: Boolean)
}
