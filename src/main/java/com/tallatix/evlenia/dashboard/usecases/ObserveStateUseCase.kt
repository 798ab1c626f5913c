package com.tallatix.evlenia.dashboard.usecases

import kotlinx.coroutines.flow.Flow

interface ObserveStateUseCase<T> {
    fun observe(): Flow<T>
}
