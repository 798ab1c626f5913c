package com.tallatix.evlenia.dashboard.usecases

interface ExecuteUseCase<P, R> {
    suspend fun execute(param: P): R
}
