package com.tallatix.evlenia.dashboard.usecases;

import Gb.f_2;

public interface SetNotificationsUseCase {
    /**
     * Suspending-style call; the result goes through the continuation.
     */
    Object setEnabled(boolean enabled, f_2 continuation);
}
