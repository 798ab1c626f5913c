package com.tallatix.evlenia.dashboard.usecases;

import ec.f_2;

public interface ObserveBucketUseCase {
    /**
     * Returns the stream object directly rather than through a continuation.
     */
    f_2 observe(String name);
}
