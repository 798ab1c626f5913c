package com.tallatix.evlenia.dashboard.usecases;

import Gb.f_2;

public interface ExecuteUseCase {
    // Fills in the default null query when bit 0 of the mask is set.
    abstract class DefaultImpls {
        public static Object execute(ExecuteUseCase executeUseCase, String query, f_2 continuation, int mask, Object marker) {
            // Any non-null marker is rejected, so callers always pass null here.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
            }
            // Only bit 0 is checked; for example mask 1 or 3 replaces query with null, mask 2
            // keeps it.
            if ((mask & 1) != 0) {
                query = (String) null;
            }
            return executeUseCase.execute(query, continuation);
        }
    }

    Object execute(String query, f_2 continuation);
}
