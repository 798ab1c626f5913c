package com.tallatix.evlenia.dashboard.usecases;

import Gb.f_2;

public interface SearchItemsUseCase {
    /**
     * Suspending-style call; the result goes through the continuation.
     */
    Object search(String query, f_2 continuation);
}
