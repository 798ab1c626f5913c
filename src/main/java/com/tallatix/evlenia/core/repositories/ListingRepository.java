package com.tallatix.evlenia.core.repositories;

import java.util.Set;

import kotlin.coroutines.Continuation;

/**
 * Repository for listings. getAll can be called without its flag through Defaults.
 */
public interface ListingRepository {

    // Fills in default arguments for each bit set in mask.
    abstract class Defaults {
        /**
         * The marker must be null, because default arguments can't be used on a super call. Bit 2
         * stands for the second argument, so mask 2 makes flag false and leaves key as given.
         */
        public static Object getAll$default(ListingRepository listingRepository, String key, boolean flag, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAll");
            }
            // Bit 1 would be key, which has no default, so only bit 2 is checked.
            if ((mask & 2) != 0) {
                flag = false;
            }
            return listingRepository.getAll(key, flag, continuation);
        }
    }

    Object loadListing(String key, String key2, Continuation continuation);

    Object updateTags(String key, Set set, String key2, Continuation continuation);

    Object getAll(String key, boolean flag, Continuation continuation);
}
