package com.tallatix.evlenia.dashboard.usecases;

import Gb.f_2;

public interface GetCurrentUserUseCase {
    /**
     * Suspending-style call; the result goes through the continuation.
     */
    Object load(f_2 continuation);
}
