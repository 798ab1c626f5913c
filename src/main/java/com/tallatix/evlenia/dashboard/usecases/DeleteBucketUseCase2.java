package com.tallatix.evlenia.dashboard.usecases;

import Gb.f_2;

public interface DeleteBucketUseCase2 {
    /**
     * Suspending-style call; the result goes through the continuation.
     */
    Object delete(String name, f_2 continuation);
}
