package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.database.firebase.LoginRequiredException

interface RequireLoginUseCase {
    @Throws(LoginRequiredException::class)
    suspend fun run()
}
