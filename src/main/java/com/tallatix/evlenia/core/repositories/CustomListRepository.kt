/*
 * Declares the custom-list storage contract: suspend calls that read, count, save, update or
 * delete, and flows that emit all lists, one list or one list's item map.
 */
package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.CustomList
import kotlinx.coroutines.flow.Flow

interface CustomListRepository {
    suspend fun removeMember(listId: String, userId: String)

    suspend fun countBuckets(uuid: String): Int

    suspend fun deleteList(uuid: String)

    fun getAll(): Flow<List<CustomList>>

    suspend fun getList(uuid: String): CustomList?

    fun observeList(uuid: String): Flow<CustomList?>

    fun observeListItems(customListId: String): Flow<Map<String, String>>

    suspend fun countAchievedBuckets(listId: String): Int

    suspend fun saveList(list: CustomList)

    /**
     * Both values default to null, so a caller passes only what changes.
     */
    suspend fun update(listId: String, name: String? = null, featureImage: String? = null)

    suspend fun updateBuckets(listId: String, buckets: Map<String, String>)
}
