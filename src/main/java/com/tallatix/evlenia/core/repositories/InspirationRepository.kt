package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.core.models.InspirationCollection
import kotlinx.coroutines.flow.Flow

interface InspirationRepository {
    fun observeFavorites(): Flow<List<Inspiration>>

    fun observeInspiration(uuid: String): Flow<Inspiration?>

    suspend fun getByDate(query: String): List<Inspiration>

    fun observeAll(): Flow<List<Inspiration>>

    suspend fun deleteAllInspirations(): Flow<List<Inspiration>>

    suspend fun updateInspiration(inspiration: Inspiration)

    suspend fun fetchRandomInspiration(): List<InspirationCollection>

    suspend fun insertInspiration(inspiration: Inspiration)

    suspend fun deleteInspiration(date: String)

    suspend fun getInspiration(uuid: String): Inspiration?
}
