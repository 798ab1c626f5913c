package com.tallatix.evlenia.dashboard.usecases;

import Gb.f_2;

public interface SyncUseCase {
    /**
     * Suspending-style call; the result goes through the continuation.
     */
    Object sync(f_2 continuation);
}
