package com.tallatix.evlenia.dashboard.usecases;

import android.net.Uri;

import Gb.f_2;

public interface ImportBackupUseCase {
    /**
     * Suspending-style call; the result goes through the continuation.
     */
    Object importFrom(Uri uri, f_2 continuation);
}
