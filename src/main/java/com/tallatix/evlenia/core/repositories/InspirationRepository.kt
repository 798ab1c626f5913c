package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.core.models.InspirationCollection
import kotlinx.coroutines.flow.Flow

interface InspirationRepository {
    fun observeNewInspirations(): Flow<List<Inspiration>>

    fun observeInspiration(uuid: String): Flow<Inspiration?>

    suspend fun searchInspirations(query: String): List<Inspiration>

    fun observeHotInspirations(): Flow<List<Inspiration>>

    suspend fun observeRandomInspirations(): Flow<List<Inspiration>>

    suspend fun updateInspiration(inspiration: Inspiration)

    suspend fun getInspirationCollections(): List<InspirationCollection>

    suspend fun incrementAddedCount(inspiration: Inspiration)

    suspend fun deleteInspiration(uuid: String)

    suspend fun getInspiration(uuid: String): Inspiration?
}
