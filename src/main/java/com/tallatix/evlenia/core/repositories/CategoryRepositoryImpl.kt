/*
 * Keeps categories in a local database and mirrors writes to Firestore, reading mostly from the
 * local DAO. Each write takes one timestamp, saves locally in the calling coroutine and starts the
 * remote save as a child of the same withContext block, so the call returns only after both
 * finish. A remote failure that is not ignored then fails the call. A local-only setting and the
 * user's login state decide whether the remote side runs. Remote fetches cache their results
 * locally, and deletes are soft: rows are flagged deleted and filtered out on read.
 */
package com.tallatix.evlenia.core.repositories

import android.content.Context
import app.bucket.db.CategoryDao
import app.bucket.db.UpsertHelpers
import app.firestore.FirestoreCategoryRepository
import com.ixvevo.bucketlist.utils.FileUtils
import app.logging.Logger
import app.settings.Settings
import logging.AppLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.database.room.entity.RCategory
import com.tallatix.evlenia.core.models.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uses context only to read the default-category asset, and userRepository for login state and the
 * current user id that decides fromShareList.
 */
class CategoryRepositoryImpl(
    private val context: Context,
    private val categoryDao: CategoryDao,
    private val firestoreCategories: FirestoreCategoryRepository,
    private val remoteSharedPrefs: Settings,
    private val userRepository: UserRepository
) : CategoryRepository {
    companion object {}

    /**
     * Errors are logged and rethrown, unlike fetchCategory, which turns every failure into null.
     */
    override suspend fun getCategory(id: String): Category? = try {
        withContext(Dispatchers.IO) {
            when (id) {
                // The uncategorized category has no database row, so its fixed instance is
                // returned for its uuid. Missing or soft-deleted rows give null.
                Category.UNCATEGORIZED.uuid -> Category.UNCATEGORIZED
                else -> categoryDao.getByUuid(id)?.takeIf { !it.isDeleted }?.toEntity()
            }
        }
    } catch (e: Exception) {
        Logger.logError("CategoryRepository", "Get category by id failed", e)
        throw e
    }

    /**
     * Clears only the local table with a hard delete; nothing is sent to Firestore.
     */
    override suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            try {
                categoryDao.deleteAll()
                AppLogger.tag("CategoryRepository").i("Delete all categories local success")
            } catch (e: Throwable) {
                AppLogger.tag("CategoryRepository")
                    .e(e, "Delete all categories local failed")
                throw e
            }
        }
    }

    /**
     * The uncategorized id gets a flow that emits once and completes; other ids follow the row,
     * emitting null while it is missing. Rows are mapped without checking isDeleted.
     */
    override suspend fun observeCategory(id: String): Flow<Category?> = if (id == Category.UNCATEGORIZED.uuid) {
        flowOf(Category.UNCATEGORIZED)
    } else {
        categoryDao.observeByUuid(id)
            .map {
                it?.toEntity()
            }.flowOn(Dispatchers.IO)
    }

    /**
     * Returns an empty list on any exception, including a failed local upsert, after logging it.
     */
    override suspend fun fetchUserCategories(userId: String): List<Category> {
        return withContext(Dispatchers.IO) {
            try {
                firestoreCategories.fetchCategoriesByUser(userId)
                    .filter { !it.isDeleted }
                    .map {
                        // fromShareList is true whenever the fetched user is not the current user,
                        // so another user's categories are stored marked as shared.
                        it.convertToEntity().copy(
                            fromShareList = userId != userRepository.getCurrentUserId()
                        )
                    }
                    .also { UpsertHelpers.upsertAll(categoryDao, *it.toTypedArray()) }
                    .map { it.toEntity() }
            } catch (e: Exception) {
                Logger.logError("CategoryRepository", "Get by user", e)
                emptyList()
            }
        }
    }

    /**
     * One timestamp is shared by the remote batch and every local upsert, so all items get the
     * same modifiedDate.
     */
    override suspend fun saveAll(list: List<Category>, force: Boolean) {
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            // Remote runs only when force is false and the local-only setting is off; force = true
            // keeps the write local.
            if (!force && !remoteSharedPrefs.isUseLocalDatabaseOnly()) {
                launch { upsertCategoriesRemote(list, now) }
            } else {
                Logger.logInfo(
                    "CategoryRepository",
                    "Skip upsert remote categories due to force use local database only"
                )
            }
            // Each item is upserted on its own, so a failure midway leaves earlier items saved and
            // rethrows, which also cancels the launched remote batch.
            list.forEach { upsertCategoryLocal(it, now) }
        }
    }

    /**
     * Both branches save locally. The remote save runs only when the local-only setting is off and
     * skipRemote is false.
     */
    override suspend fun upsertCategory(category: Category, skipRemote: Boolean) {
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            if (!remoteSharedPrefs.isUseLocalDatabaseOnly() && !skipRemote) {
                launch { upsertCategoryRemote(category, now) }
                upsertCategoryLocal(category, now)
            } else {
                upsertCategoryLocal(category, now)
                Logger.logInfo(
                    "CategoryRepository",
                    "Skip upsert remote category: isUseLocalDatabaseOnly=${remoteSharedPrefs.isUseLocalDatabaseOnly()}, skipRemote=$skipRemote"
                )
            }
        }
    }

    /**
     * Remotely the category is not removed but saved again as a copy with isDeleted = true, with
     * the same timestamp as the local soft delete.
     */
    override suspend fun deleteCategory(category: Category) {
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            if (remoteSharedPrefs.isUseLocalDatabaseOnly()) {
                deleteCategoryLocal(category, now)
                Logger.logInfo(
                    "CategoryRepository",
                    "Skip delete remote category due to force use local database only"
                )
            } else {
                launch {
                    upsertCategoryRemote(category.copy(isDeleted = true), now)
                }
                deleteCategoryLocal(category, now)
            }
        }
    }

    /**
     * Whatever the flags, soft-deleted rows are dropped at the end, so deleted = true changes only
     * which DAO query runs.
     */
    override suspend fun fetchCategories(deleted: Boolean, includeAll: Boolean): List<Category> =
        withContext(Dispatchers.IO) {
            val categories = when {
                deleted && includeAll -> categoryDao.getAll()
                deleted -> categoryDao.getFromShareList(false)
                else -> categoryDao.getFromShareList(true)
            }.let {
                when {
                    // No active categories left: seed the defaults
                    it.none { c -> !c.isDeleted } -> {
                        // The seeded rows replace the query result, whichever query ran.
                        seedDefaultCategories(context)
                    }
                    else -> it
                }
            }
            categories.filter { !it.isDeleted }.map { it.toEntity() }
        }

    override suspend fun fetchCategory(id: String, userId: String): Category? =
        withContext(Dispatchers.IO) {
            try {
                // Returns null on any failure, including not found, after logging it. The remote
                // record is stored locally.
                firestoreCategories.fetchCategory(id, userId)
                    .convertToEntity()
                    .copy(fromShareList = userId != userRepository.getCurrentUserId())
                    .also { UpsertHelpers.upsert(categoryDao, it) }
                    .toEntity()
            } catch (e: Throwable) {
                Logger.logError("CategoryRepository", "Fetch category by id failed", e)
                null
            }
        }

    /**
     * Parses the bundled JSON into rows and numbers them by position, so the first entry gets
     * index 0 and the third gets index 2, then inserts them all at once.
     */
    private suspend fun seedDefaultCategories(context: Context): List<RCategory> {
        val content = FileUtils.getStringFromAssets(context.assets, "data/categories.json")
        // The TypeToken subclass keeps the generic List<RCategory> type at runtime, which Gson
        // needs to build RCategory elements rather than untyped maps.
        val result: List<RCategory> = Gson().fromJson<List<RCategory>>(content, object : TypeToken<List<RCategory>>() {}.type)
            .mapIndexed { index, category ->
                category.copy(index = index)
            }

        categoryDao.insertCategories(result.toTypedArray())
        return result
    }

    /**
     * The row is built from the passed Category, not read from the database, so any field in that
     * object overwrites the stored one along with the deleted flag and date. Errors are logged and
     * rethrown.
     */
    private suspend fun deleteCategoryLocal(category: Category, now: Long) {
        try {
            categoryDao.update(
                category.toRoomEntity()
                    .copy(
                        isDeleted = true,
                        modifiedDate = now
                    )
            )
            AppLogger.tag("CategoryRepository").i("Delete category local success: $category")
        } catch (e: Throwable) {
            AppLogger.tag("CategoryRepository")
                .e(e, "Delete category local failed: $category")
            throw e
        }
    }

    private suspend fun upsertCategoryLocal(category: Category, now: Long) {
        try {
            // This mutates the caller's Category in place: createdDate is set once, when it is
            // still 0, and modifiedDate is overwritten on every call. The remote copy in the
            // sibling coroutine may be taken before or after this mutation, so
            // upsertCategoryRemote sets both dates itself in the same way.
            if (category.createdDate == 0L) category.createdDate = now
            category.modifiedDate = now
            // Goes through UpsertHelpers, so a new category and an edit of an existing one take
            // the same path.
            UpsertHelpers.upsert(categoryDao, category.toRoomEntity())
            AppLogger.tag("CategoryRepository").i("Upsert category local success: $category")
        } catch (e: Throwable) {
            AppLogger.tag("CategoryRepository")
                .e(e, "Upsert category local failed: $category")
            throw e
        }
    }

    /**
     * Guests skip the remote save without an error. The copy gets its dates set apart from the
     * caller's object, so the result does not depend on whether the local upsert ran first.
     */
    private suspend fun upsertCategoryRemote(category: Category, now: Long) {
        if (!userRepository.isLoggedIn()) {
            Logger.logInfo("CategoryRepository", "Skip upsert remote for guest: $category")
            return
        }
        try {
            firestoreCategories.saveCategory(
                category.copy().apply {
                    if (createdDate == 0L) createdDate = now
                    modifiedDate = now
                }.toFbEntity()
            )
        } catch (e: Throwable) {
            Logger.logError("CategoryRepository", "Upsert category remote failed}", e)
            // Any other error is rethrown; because this runs in a launched child, it cancels the
            // surrounding withContext and fails the caller's write even after the local save
            // succeeded.
            when (e) {
                is LoginRequiredException, is NetworkNotAvailableException -> {
                    // Login and network errors are ignored
                }

                else -> throw e
            }
        }
    }

    /**
     * Sends the whole list in one saveCategories call, so it succeeds or fails as one; the log
     * records only the item count.
     */
    private suspend fun upsertCategoriesRemote(list: List<Category>, now: Long) {
        if (!userRepository.isLoggedIn()) {
            Logger.logInfo("CategoryRepository", "Skip upsert remote for guest: ${list.count()}")
            return
        }
        try {
            firestoreCategories.saveCategories(
                list.map { c ->
                    c.copy().apply {
                        if (createdDate == 0L) createdDate = now
                        modifiedDate = now
                    }.toFbEntity()
                }
            )
        } catch (e: Throwable) {
            Logger.logError("CategoryRepository", "Upsert category remote failed: ${list.count()}", e)
            when (e) {
                is LoginRequiredException, is NetworkNotAvailableException -> {
                    // Login and network errors are ignored
                }

                else -> throw e
            }
        }
    }
}
