package com.tallatix.evlenia.dashboard.usecases

interface SearchItemsUseCase {
    suspend fun search(query: String)
}
