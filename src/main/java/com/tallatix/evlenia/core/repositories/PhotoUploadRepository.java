package com.tallatix.evlenia.core.repositories;

import com.tallatix.evlenia.core.models.PhotoUpload;
import com.tallatix.evlenia.core.models.PhotoUploadType;

import kotlin.coroutines.Continuation;

/**
 * Repository for queued photo uploads. All calls suspend and return their result as Object.
 */
public interface PhotoUploadRepository {
    Object getPendingUploads(Continuation continuation);

    Object deleteUploads(PhotoUploadType photoUploadType, Continuation continuation);

    Object insertUpload(PhotoUpload photoUpload, Continuation continuation);

    Object updateUpload(PhotoUpload photoUpload, Continuation continuation);

    /**
     * An upload is looked up by its type together with a key.
     */
    Object findUpload(PhotoUploadType photoUploadType, String key, Continuation continuation);
}
