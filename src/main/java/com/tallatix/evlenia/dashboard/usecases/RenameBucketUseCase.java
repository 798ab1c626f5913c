package com.tallatix.evlenia.dashboard.usecases;

import Gb.f_2;

public interface RenameBucketUseCase {
    /**
     * Suspending-style call; the result goes through the continuation.
     */
    Object rename(String newName, f_2 continuation);
}
