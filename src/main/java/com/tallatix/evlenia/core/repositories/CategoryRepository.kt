package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.Category
import kotlinx.coroutines.flow.Flow

interface CategoryRepository {
    suspend fun fetchCategory(id: String, userId: String): Category?

    suspend fun deleteCategory(category: Category)

    suspend fun getCategory(id: String): Category?

    suspend fun deleteAll()

    suspend fun observeCategory(id: String): Flow<Category?>

    suspend fun saveAll(list: List<Category>, force: Boolean)

    suspend fun fetchUserCategories(userId: String): List<Category>

    suspend fun upsertCategory(category: Category, skipRemote: Boolean)

    suspend fun fetchCategories(deleted: Boolean, includeAll: Boolean): List<Category>
}
