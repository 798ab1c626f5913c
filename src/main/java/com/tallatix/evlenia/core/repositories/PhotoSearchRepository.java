package com.tallatix.evlenia.core.repositories;

import kotlin.coroutines.Continuation;

public interface PhotoSearchRepository {

    // Fills in default arguments for each bit set in mask.
    abstract class Defaults {
        /**
         * If bit 2 is set, limit becomes 50, so searchPhotos(key) asks for 50 results. An explicit
         * limit, even 0, is kept when the bit is clear.
         */
        public static Object searchPhotos$default(PhotoSearchRepository photoSearchRepository, String key, int limit, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchPhotos");
            }
            if ((mask & 2) != 0) {
                limit = 50;
            }
            return photoSearchRepository.searchPhotos(key, limit, continuation);
        }
    }

    /**
     * Implementations get limit as given, with no clamping here.
     */
    Object searchPhotos(String key, int limit, Continuation continuation);
}
