package com.tallatix.evlenia.dashboard.usecases;

import Gb.f_2;

public interface LogoutUseCase {
    /**
     * Suspending-style call; the result goes through the continuation.
     */
    Object logout(f_2 continuation);
}
