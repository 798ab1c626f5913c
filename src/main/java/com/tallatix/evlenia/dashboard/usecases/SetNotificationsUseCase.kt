package com.tallatix.evlenia.dashboard.usecases

interface SetNotificationsUseCase {
    suspend fun setEnabled(force: Boolean)
}
