package com.tallatix.evlenia.dashboard.usecases

interface LogoutUseCase {
    suspend fun getForceUpdateData(): ForceUpdateData
}
