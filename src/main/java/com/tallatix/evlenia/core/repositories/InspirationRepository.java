package com.tallatix.evlenia.core.repositories;

import com.tallatix.evlenia.core.models.Inspiration;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Repository for inspirations. The observe methods return Flows; the other methods suspend and
 * return Object.
 */
public interface InspirationRepository {
    Flow observeFavorites();

    Flow observeInspiration(String key);

    /**
     * The date is passed as a String key.
     */
    Object getByDate(String key, Continuation continuation);

    Flow observeAll();

    Object deleteAllInspirations(Continuation continuation);

    Object updateInspiration(Inspiration inspiration, Continuation continuation);

    Object fetchRandomInspiration(Continuation continuation);

    Object insertInspiration(Inspiration inspiration, Continuation continuation);

    Object deleteInspiration(String key, Continuation continuation);

    Object getInspiration(String key, Continuation continuation);
}
