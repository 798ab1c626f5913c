/*
 * Keeps buckets in a local database DAO and mirrors writes to a remote bucket store. Reads run on
 * the IO dispatcher and map rows to models through toBucketOwned, which gives ownerless rows to
 * the current user; some reads also fetch from the remote store and save what they get locally.
 * Writes put one timestamp in the created and modified dates, write the local row, and push to the
 * remote store unless force or the local-only setting says otherwise; guests skip the remote step.
 * Deletes are soft: rows are upserted with isDeleted set, and most reads drop such rows. Remote
 * login and network failures are logged and swallowed, while other failures are logged and
 * rethrown.
 */
package com.tallatix.evlenia.core.repositories

import app.bucket.db.BucketDao
import app.bucket.db.upsert
import app.bucket.db.upsertAll
import app.firestore.FirestoreBucketStore
import app.logging.Logger
import app.settings.Settings
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.database.room.entity.RBucket
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The internal members can be reached by other code in the module, such as the
 * SyncBucketsCoroutine that observeBucketsFiltered builds with this repository.
 */
class BucketRepository2(
    internal val bucketDao: BucketDao,
    internal val categoryRepository: CategoryRepository,
    internal val firestoreBuckets: FirestoreBucketStore,
    private val remoteSharedPrefs: Settings,
    internal val userRepository: UserRepository
) : BucketRepository {

    /**
     * Returns the local buckets of these ids when there are any, and stores the missing ones
     * fetched from the remote store. With forceRefresh, or with no local bucket, every id is
     * fetched from the remote store, stored and returned.
     */
    suspend fun getBucketsByIds(
        ids: List<String>,
        forceRefresh: Boolean = false
    ): List<Bucket> {
        return withContext(Dispatchers.IO) {
            if (!forceRefresh) {
                val localBuckets = getLocalBucketsByIds(ids)
                if (localBuckets.isNotEmpty()) {
                    // The caller gets the local buckets. The remote fetch below still runs so that
                    // the missing buckets are stored in the database.
                    // Only ids without a local row are fetched. For example, ids [a, b, c] with
                    // local [a] gives [b, c].
                    val missingIds = ids.minus(localBuckets.map { it.uuid }.toSet())
                    if (missingIds.isNotEmpty()) {
                        // This job is a child of the withContext scope, so the call does not
                        // return until the fetch finishes. The catch keeps a remote failure from
                        // cancelling the scope and losing the local result.
                        launch {
                            try {
                                insertBucketsToDatabase(getRemoteBucketsByIds(missingIds))
                            } catch (e: Throwable) {
                                Logger.logError("BucketRepository", "Get buckets by ids: $ids failed", e)
                            }
                        }
                    }
                    return@withContext localBuckets
                }
            }
            // This path is taken on forceRefresh or when no id has a local row. Only ids the
            // remote store knows are returned, so the list can be shorter than ids.
            try {
                val fetchedBuckets = getRemoteBucketsByIds(ids)
                insertBucketsToDatabase(fetchedBuckets)
                fetchedBuckets
            } catch (e: Throwable) {
                Logger.logError("BucketRepository", "Get buckets by ids: $ids failed", e)
                throw e
            }
        }
    }

    suspend fun searchBucketsByName(name: String): List<Bucket> {
        return withContext(Dispatchers.IO) {
            // Unlike searchBuckets, rows are not read again by id, and deleted rows are not
            // dropped.
            val query = "%$name%"
            bucketDao.searchBuckets(query).map {
                it.toBucketOwned()
            }
        }
    }

    suspend fun upsertBuckets(
        buckets: List<Bucket>,
        force: Boolean
    ) {

        // coroutineScope waits for the launched remote write before it returns, so the remote
        // write and the local writes run at the same time and share one timestamp. A remote
        // failure other than login or network fails the whole call.
        coroutineScope {
            val timestamp = System.currentTimeMillis()
            if (!force && !remoteSharedPrefs.isUseLocalDatabaseOnly()) {
                launch {
                    upsertBucketsRemote(buckets, timestamp)
                }
            } else Logger.logInfo("BucketRepository", "Skip upsert remote bucket due to force use local database only")

            // Rows are written in list order. A failure is rethrown, and the remaining buckets are
            // not written.
            buckets.map { bucket ->
                upsertBucketLocal(bucket, timestamp)
            }
        }
    }

    /**
     * Deleted rows are kept here, so getBucketsByIds can return them.
     */
    private suspend fun getLocalBucketsByIds(ids: List<String>): List<Bucket> =
        bucketDao.getBucketsIn(ids).map { it.toBucketOwned() }

    // The current user's remote buckets with these ids.
    private suspend fun getRemoteBucketsByIds(ids: List<String>): List<Bucket> {
        val userId = userRepository.getCurrentUserId()
        // The user's whole remote list is loaded and then filtered by id. The rows take the
        // current user as owner.
        return firestoreBuckets.getBuckets().filter { it.uuid in ids }
            .map { it.toRoomEntity(userId).toModel(categoryRepository) }
    }

    private suspend fun insertBucketsToDatabase(buckets: List<Bucket>) {
        // The model's own owner is kept here. Empty owners are not filled in.
        bucketDao.upsertAll(*buckets.map { it.toRoomEntity() }.toTypedArray())
    }

    internal suspend fun mapBucket(bucket: RBucket): Bucket = bucket.toBucketOwned()

    internal suspend fun saveWithTimestamp(bucket: Bucket, timestamp: Long) = upsertBucketLocal(bucket, timestamp)

    override fun observeBucket(uuid: String): Flow<Bucket?> {
        // distinctUntilChanged runs before the mapping, so an unchanged row does not repeat the
        // owner update or the category lookup. After catch logs an error, the flow completes
        // without more values.
        return bucketDao.observeBucket(uuid)
            .distinctUntilChanged()
            .map { it?.toBucketOwned() }
            .catch { Logger.logError("BucketRepository", "Observe bucket failed: $uuid", it) }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun getBucket(uuid: String): Bucket? = withContext(Dispatchers.IO) {
        try {
            var bucket = bucketDao.getBucket(uuid)
            // Missing and soft-deleted rows both give null.
            if (bucket == null || bucket.isDeleted) {
                return@withContext null
            }
            // The owner is written to the row and to the returned copy. Unlike toBucketOwned, a
            // failure of this update is rethrown.
            if (bucket.ownerId.isEmpty()) {
                bucket = bucket.copy(ownerId = userRepository.getCurrentUserId())
                bucketDao.updateOwnerId(uuid, userRepository.getCurrentUserId())
            }
            bucket.toModel(categoryRepository)
        } catch (e: Throwable) {
            Logger.logError(
                "BucketRepository",
                "Get bucket by id failed: $uuid",
                e
            )
            throw e
        }
    }

    override suspend fun deleteAll() = withContext(Dispatchers.IO) {
        try {
            // This is a hard delete of every local row. Nothing is sent to the remote store.
            bucketDao.deleteAll()
            Logger.logInfo("BucketRepository", "Delete all buckets local success")
        } catch (e: Throwable) {
            Logger.logError("BucketRepository", "Delete all buckets local failed", e)
            throw e
        }
    }

    override suspend fun searchBuckets(query: String): List<Bucket> = withContext(Dispatchers.IO) {
        // Matches the text anywhere in the title or description, e.g. "tea" as "%tea%".
        bucketDao.searchBuckets("%$query%").toModelsFiltered()
    }

    override suspend fun fetchBuckets(userId: String): List<Bucket> = withContext(Dispatchers.IO) {
        try {
            val remoteBuckets = firestoreBuckets.getUserBuckets(userId)
                .filter { !it.isDeleted }
            val localEntities = remoteBuckets.map {
                if (it.category == null) {
                    it.toRoomEntity(userId)
                } else {
                    val category = categoryRepository.getCategory(it.category)
                    if (category == null) {
                        // The referenced category is unknown locally, so the bucket is stored without one
                        it.toRoomEntity(userId).copy(categoryId = null)
                    } else {
                        it.toRoomEntity(userId)
                    }
                }
            }
            // One batch upsert is made after every category check. The models come from the
            // entities that were stored, with categoryId cleared where needed.
            bucketDao.upsertAll(*localEntities.toTypedArray())
            return@withContext localEntities.map { bucket ->
                bucket.toModel(categoryRepository)
            }
        } catch (e: Exception) {
            Logger.logError(
                "BucketRepository",
                "Get buckets by user id: $userId failed",
                e
            )
            throw e
        }
    }

    override suspend fun saveAll(list: List<Bucket>, sync: Boolean) = withContext(Dispatchers.IO) {
        val timestamp = System.currentTimeMillis()
        // Local rows are written first, in order, all with one timestamp.
        list.forEach { upsertBucketLocal(it, timestamp) }
        if (sync && remoteSharedPrefs.isUseLocalDatabaseOnly().not()) {
            // withContext waits for this job, so the call ends only after the remote write. When
            // sync is false, only the local rows are written.
            launch { upsertBucketsRemote(list, timestamp) }
        }
    }

    override fun observeBucketsByOwner(
        categoryId: String,
        ownerId: String
    ): Flow<List<Bucket>> {
        // The uncategorized id selects the owner's buckets that have no category.
        val query = if (categoryId == Category.UNCATEGORIZED.uuid) {
            bucketDao.observeUncategorizedBuckets(ownerId)
        } else {
            bucketDao.observeBucketsInCollection(categoryId = categoryId, ownerId = ownerId)
        }
        // toModelsFiltered reads the emitted rows again by id and drops the deleted ones.
        return query.map {
            it.toModelsFiltered()
        }.catch {
            Logger.logError("BucketRepository", "Observe buckets failed: $categoryId", it)
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getLocalBuckets(ownerId: String): List<Bucket> = withContext(Dispatchers.IO) {
        // Deleted rows are dropped before mapping, so no owner update runs for them.
        bucketDao.getBucketsByOwner(ownerId).filter { it.isDeleted.not() }
            .map { bucket ->
                bucket.toBucketOwned()
            }
    }

    override suspend fun deleteBuckets(list: List<Bucket>) {
        // Each bucket goes through `deleteBucket`, so each is soft-deleted with its own timestamp
        // and its own remote launch.
        list.forEach { deleteBucket(it) }
    }

    override suspend fun upsertBucket(bucket: Bucket, force: Boolean) = withContext(Dispatchers.IO) {
        val timestamp = System.currentTimeMillis()
        upsertBucketLocal(bucket, timestamp)
        // Remote sync is skipped when force (local only) is set or the verbose setting is on; the
        // local write above has already happened in either case.
        if (!force && remoteSharedPrefs.isUseLocalDatabaseOnly().not()) {
            try {
                // The remote write is awaited here, not launched, so its errors reach the caller.
                // Login and network errors are swallowed inside upsertBucketRemote.
                upsertBucketRemote(bucket, timestamp)
            } catch (e: Throwable) {
                Logger.logError("BucketRepository", "Upsert bucket failed", e)
                throw e
            }
        }
    }

    override suspend fun deleteBucket(bucket: Bucket) = withContext(Dispatchers.IO) {
        try {
            val timestamp = System.currentTimeMillis()
            if (remoteSharedPrefs.isUseLocalDatabaseOnly().not()) {
                // The remote copy is marked deleted and launched before the local soft delete.
                // Both use the same timestamp.
                launch { upsertBucketRemote(bucket.copy(isDeleted = true), timestamp) }
            } else {
                Logger.logInfo(
                    "BucketRepository",
                    "Skip delete remote bucket due to force use local database only"
                )
            }
            deleteBucketLocal(bucket, timestamp)
        } catch (e: Throwable) {
            Logger.logError(
                "BucketRepository",
                "Delete bucket failed: $bucket",
                e
            )
            throw e
        }
    }

    override fun observeBucketsFiltered(
        ids: Map<String, String>
    ): Flow<List<Bucket>> {
        return flow {
            // Emits the local rows, then again once the missing buckets are fetched from each
            // owner's store (the map's values) and saved.
            SyncBucketsCoroutine(ids, this@BucketRepository2)(this)
        }.catch {
            Logger.logError("BucketRepository", "Observe buckets failed: $ids", it)
        }.flowOn(Dispatchers.IO)
    }

    override suspend fun getAchievedBuckets(ownerId: String): List<Bucket> {
        return withContext(Dispatchers.IO) {
            try {
                // Rows go through toModel directly, so ownerless rows are not given an owner here.
                // Deleted buckets are filtered after mapping, unlike getActiveBuckets.
                return@withContext bucketDao.getAchievedBuckets(ownerId).map {
                    it.toModel(categoryRepository)
                }.filter { it.isDeleted.not() }
            } catch (e: Throwable) {
                Logger.logError("BucketRepository", "Get achieved buckets failed", e)
                throw e
            }
        }
    }

    override suspend fun getActiveBuckets(ownerId: String): List<Bucket> {
        return withContext(Dispatchers.IO) {
            try {
                // Deleted rows are filtered before toBucketOwned, so ownerless deleted rows are
                // not updated.
                return@withContext bucketDao.getActiveBuckets(ownerId).filter { it.isDeleted.not() }
                    .map { bucket ->
                        bucket.toBucketOwned()
                    }
            } catch (e: Throwable) {
                Logger.logError(
                    "BucketRepository",
                    "Get active buckets failed: $ownerId",
                    e
                )
                throw e
            }
        }
    }

    private suspend fun List<RBucket>.toModelsFiltered(): List<Bucket> {
        // The receiver rows are used only for their ids. Each is read again from the DAO. For
        // example, rows [a, b] where b is deleted give [a].
        return bucketDao.getBucketsIn(this.map { it.uuid }).map { bucket -> bucket.toBucketOwned() }
            .filterNot { it.isDeleted }
    }

    // Buckets without an owner are assigned to the current user
    private suspend fun RBucket.toBucketOwned(): Bucket {
        if (ownerId.isEmpty()) {
            val currentUserId = userRepository.getCurrentUserId()
            try {
                // A failed owner update is only logged. The returned model still carries the
                // current user's id.
                bucketDao.updateOwnerId(uuid, currentUserId)
            } catch (e: Exception) {
                Logger.logError("BucketRepository", "Update owner id failed", e)
            }
            return copy(ownerId = currentUserId).toModel(categoryRepository)
        }
        return toModel(categoryRepository)
    }

    private suspend fun upsertBucketLocal(bucket: Bucket, timestamp: Long) {
        try {
            // The caller's model is changed in place. For example, createdDate 0 with timestamp
            // 1000 leaves both dates at 1000, while a set createdDate of 500 stays 500.
            if (bucket.createdDate == 0L) bucket.createdDate = timestamp
            bucket.modifiedDate = timestamp
            var roomEntity = bucket.toRoomEntity()
            // The empty owner is filled in only on the stored row, not on the caller's model.
            if (roomEntity.ownerId.isEmpty()) {
                roomEntity = roomEntity.copy(ownerId = userRepository.getCurrentUserId())
            }
            bucketDao.upsert(roomEntity)
            Logger.logInfo(
                "BucketRepository",
                "Upsert bucket local success: $bucket"
            )
        } catch (e: Throwable) {
            Logger.logError(
                "BucketRepository",
                "Upsert bucket local failed: $bucket",
                e
            )
            throw e
        }
    }

    private suspend fun deleteBucketLocal(bucket: Bucket, timeMillis: Long) {
        try {
            // The whole row is upserted from the model, so other fields are overwritten too. The
            // owner is not filled in and createdDate is left as it is.
            val roomEntity = bucket.toRoomEntity().copy(isDeleted = true, modifiedDate = timeMillis)
            bucketDao.upsert(roomEntity)
            Logger.logInfo(
                "BucketRepository",
                "Delete bucket local success: $bucket"
            )
        } catch (e: Throwable) {
            Logger.logError(
                "BucketRepository",
                "Delete bucket local failed: $bucket",
                e
            )
            throw e
        }
    }

    private suspend fun upsertBucketRemote(bucket: Bucket, timeMillis: Long) {
        if (userRepository.isLoggedIn().not()) {
            Logger.logInfo("BucketRepository", "Skip upsert remote for guest: $bucket")
            return
        }

        try {
            // This works on a copy, so the caller's model is not changed. It uses the same
            // createdDate rule as upsertBucketLocal.
            val remoteEntity = bucket.copy(
                createdDate = if (bucket.createdDate == 0L) timeMillis else bucket.createdDate,
                modifiedDate = timeMillis
            ).toFbEntity()
            firestoreBuckets.setBucket(remoteEntity)
            Logger.logInfo(
                "BucketRepository",
                "Upsert bucket remote success: $bucket"
            )
        } catch (e: Throwable) {
            Logger.logError(
                "BucketRepository",
                "Upsert bucket remote failed: $bucket",
                e
            )
            // Login and network failures end the call quietly. Any other failure is rethrown to
            // the caller or fails the launching scope.
            when (e) {
                is LoginRequiredException -> Unit
                is NetworkNotAvailableException -> Unit
                else -> throw e
            }
        }
    }

    private suspend fun upsertBucketsRemote(list: List<Bucket>, timeMillis: Long) {
        if (userRepository.isLoggedIn().not()) {
            Logger.logInfo("BucketRepository", "Skip upsert remote for guest: ${list.size}")
            return
        }

        try {
            val remoteEntity = list.map {
                it.copy(
                    createdDate = if (it.createdDate == 0L) timeMillis else it.createdDate,
                    modifiedDate = timeMillis
                ).toFbEntity()
            }
            // The whole list is sent in one call, with one shared modified date.
            firestoreBuckets.setBuckets(remoteEntity)
            Logger.logInfo("BucketRepository", "Upsert bucket remote success: ${list.size}")
        } catch (e: Throwable) {
            Logger.logError(
                "BucketRepository",
                "Upsert bucket remote failed: ${list.size}",
                e
            )
            when (e) {
                is LoginRequiredException -> Unit
                is NetworkNotAvailableException -> Unit
                else -> throw e
            }
        }
    }

    companion object
}
