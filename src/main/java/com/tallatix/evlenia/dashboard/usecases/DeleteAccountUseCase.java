package com.tallatix.evlenia.dashboard.usecases;

import Gb.f_2;

public interface DeleteAccountUseCase {
    /**
     * Suspending-style call; the result goes through the continuation.
     */
    Object delete(String password, f_2 continuation);
}
