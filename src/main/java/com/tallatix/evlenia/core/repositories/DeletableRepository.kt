package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.Place

/**
 * Repository keyed by a text query.
 */
interface DeletableRepository {
    suspend fun searchPlaces(query: String): List<Place>
}
