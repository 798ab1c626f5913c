package com.tallatix.evlenia.dashboard.usecases;

import android.net.Uri;

import Gb.f_2;

public interface UploadPhotoUseCase {
    /**
     * Suspending-style call; the result goes through the continuation.
     */
    Object upload(Uri sourceUri, f_2 continuation);
}
