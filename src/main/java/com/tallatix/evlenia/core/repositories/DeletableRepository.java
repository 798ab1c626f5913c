package com.tallatix.evlenia.core.repositories;

import kotlin.coroutines.Continuation;

/**
 * Suspending delete by string id.
 */
public interface DeletableRepository {
    Object deleteById(String key, Continuation continuation);
}
