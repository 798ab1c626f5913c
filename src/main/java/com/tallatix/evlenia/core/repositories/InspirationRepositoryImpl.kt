/*
 * Serves inspirations and inspiration collections from a local Room cache and refreshes that cache
 * from Firestore when needed. Single reads check Room first and only ask Firestore on a miss,
 * saving any remote hit locally. The hot, new and random list flows each emit the local list, may
 * fetch a remote batch into Room, and then emit the list again. isRemoteFetchNeeded decides
 * whether to fetch, using settings, a shared sync timestamp and in-memory counters. Collections
 * use their own two-day cache timestamp and fall back to stale rows when the remote call throws.
 */
package com.tallatix.evlenia.core.repositories

import android.text.format.DateUtils
import app.bucket.db.InspirationCollectionDao
import app.bucket.db.InspirationDao
import app.bucket.db.upsert
import app.bucket.db.upsertAll
import app.firestore.FirestoreBucketStore
import app.firestore.FirestoreInspirationRepository
import app.logging.Logger
import app.settings.SharedPrefs
import app.settings.Settings
import com.tallatix.evlenia.core.database.firebase.entity.FbInspiration
import com.tallatix.evlenia.core.database.room.entity.RInspirationCollection
import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.core.models.InspirationCollection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.util.toMinutes
import kotlin.random.Random

internal class InspirationRepositoryImpl(
    private val inspirationDao: InspirationDao,
    private val inspirationCollectionDao: InspirationCollectionDao,
    private val firestoreInspirations: FirestoreInspirationRepository,
    private val firestoreBuckets: FirestoreBucketStore,
    private val categoryRepository: CategoryRepository,
    private val userRepository: UserRepository,
    private val sharedPrefs: SharedPrefs,
    private val remoteSharedPrefs: Settings
) : InspirationRepository {

    /**
     * These flags live only in memory, so each new repository instance starts unsynced and its
     * first hot or new fetch passes Long.MAX_VALUE as the cursor.
     */
    private var hotInspirationsSynced = false
    private var newInspirationsSynced = false
    /**
     * Shared by observeHotInspirations, observeNewInspirations and observeRandomInspirations, so
     * all three draw on the same MAX_PREEMPTIVE_FETCH budget.
     */
    private var fetchCount = 0

    /**
     * Returns null only when neither Room nor Firestore has the uuid. A remote hit is written to
     * Room, so the next call is served locally.
     */
    override suspend fun getInspiration(uuid: String): Inspiration? =
        withContext(Dispatchers.IO) {
            val localInspiration = inspirationDao.getByUuid(uuid)?.toModel(categoryRepository)
            if (localInspiration != null) return@withContext localInspiration

            val remoteInspiration = firestoreInspirations.getInspiration(uuid)?.toModel(categoryRepository)
            if (remoteInspiration != null) {
                inspirationDao.upsert(remoteInspiration.toRoomEntity())
            }
            remoteInspiration
        }

    override suspend fun incrementAddedCount(inspiration: Inspiration) =
        withContext(Dispatchers.IO) {
            // This changes the caller's object in place before the Room write, so the caller sees
            // the new count even if a later step throws.
            inspiration.totalAddedToBucketsList = inspiration.totalAddedToBucketsList.inc()
            inspirationDao.update(inspiration.toRoomEntity())
            // The remote write needs a logged-in user and is skipped whenever isUseLocalDatabaseOnly is on.
            if (userRepository.isLoggedIn() && !remoteSharedPrefs.isUseLocalDatabaseOnly()) {
                firestoreInspirations.addInspiration(inspiration.toFirebaseEntity())
            }
        }

    override suspend fun updateInspiration(inspiration: Inspiration) =
        withContext(Dispatchers.IO) {
            // The lookup must happen before the upsert. Afterwards the row always exists, and the
            // new-row check below would never pass.
            val existingRoomModel = inspirationDao
                .getByUuid(inspiration.uuid)

            inspirationDao.upsert(inspiration.toRoomEntity())
            // Only new rows are pushed to Firestore, and none while isUseLocalDatabaseOnly is on.
            if (existingRoomModel == null && !remoteSharedPrefs.isUseLocalDatabaseOnly()) {
                firestoreInspirations.addInspiration(inspiration.toFirebaseEntity())
            }
        }

    override suspend fun deleteInspiration(uuid: String) = withContext(Dispatchers.IO) {
        inspirationDao.deleteByUuid(uuid)
        // Local delete always happens. The remote delete is skipped when isUseLocalDatabaseOnly is on.
        if (!remoteSharedPrefs.isUseLocalDatabaseOnly()) {
            firestoreInspirations.removeInspiration(uuid)
        }
    }

    /**
     * Each time Room emits null, Firestore is queried and any hit is upserted. The catch logs the
     * error and rethrows it, so collectors still see the failure.
     */
    override fun observeInspiration(uuid: String): Flow<Inspiration?> = inspirationDao
        .observeByUuid(uuid)
        .map { localInspiration ->
            if (localInspiration != null) {
                localInspiration.toModel(categoryRepository)
            } else {
                // Fall back to the remote copy and cache it locally
                firestoreInspirations
                    .getInspiration(uuid)
                    ?.also { inspirationDao.upsert(it.toRoomEntity()) }
                    ?.toModel(categoryRepository)
            }
        }.catch { e ->
            Logger.logError(TAG, "Get inspiration by id: $uuid failed", e)
            throw e
        }.flowOn(Dispatchers.IO)


    /**
     * Get all hot inspirations
     */
    override fun observeHotInspirations(): Flow<List<Inspiration>> = flow {
        // Emit local inspirations
        emit(loadHotInspirationModels())

        // Update remote latest hot inspirations
        if (isRemoteFetchNeeded()) {
            // The cursor is the added-to-bucket count of the last row from getMostAdded, not a
            // date. Before the first hot sync, or with no rows, -1 becomes Long.MAX_VALUE.
            val createdDate = loadTotalAddedToBuckets()
                .let { if (it == -1L) Long.MAX_VALUE else it }
            val fbInspirations = firestoreInspirations
                .getHotInspirations(createdDate)

            saveFirebaseInspirations(fbInspirations)

            // Mark sync
            hotInspirationsSynced = true
            // The counter goes up even when preemptive fetch is off. It is only checked while
            // preemptive fetch is on.
            fetchCount++
        }

        // Emit updated hot inspirations
        emit(loadHotInspirationModels())
    }.catch { e ->
        Logger.logError(TAG, "Get hot inspirations failed", e)
        throw e
    }.flowOn(Dispatchers.IO)

    /**
     * Get all new inspirations
     */
    override fun observeNewInspirations(): Flow<List<Inspiration>> = flow {
        // Emit local inspirations
        emit(loadNewInspirationModels())

        // Fetch recent inspirations
        if (isRemoteFetchNeeded()) {
            // Uses the createdDate of the last row in getLatest once a new-list sync has happened.
            // Otherwise -1 becomes Long.MAX_VALUE. For example, a last row created at 1000 makes
            // the next fetch use 1000.
            val createdDate = loadCreatedDate()
                .let { if (it == -1L) Long.MAX_VALUE else it }
            val fbInspirations = firestoreInspirations
                .getNewInspirations(createdDate)

            saveFirebaseInspirations(fbInspirations)

            // Mark sync
            newInspirationsSynced = true
            fetchCount++
        }

        // Emit updating inspirations
        emit(loadNewInspirationModels())
    }.catch { e ->
        Logger.logError(TAG, "Get new inspirations failed", e)
        throw e
    }.flowOn(Dispatchers.IO)


    override suspend fun getInspirationCollections(): List<InspirationCollection> =
        withContext(Dispatchers.IO) {
            try {
                // Check if local data exists and is not older than 2 days
                val localCollections = inspirationCollectionDao.getAll()
                val lastSyncMillis = sharedPrefs.getCollectionsLastSyncMillis()

                val currentTimeMillis = System.currentTimeMillis()
                // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms. A stored timestamp of 0 always counts
                // as expired.
                val twoDaysMillis = 2 * 24 * 60 * 60 * 1000L
                val cacheExpired = (currentTimeMillis - lastSyncMillis) > twoDaysMillis

                // Both conditions must hold. Fresh but empty rows, or expired rows, go to
                // Firestore.
                if (localCollections.isNotEmpty() && !cacheExpired) {
                    Logger.logVerbose(
                        TAG,
                        "Returning ${localCollections.size} collections from local cache (fresh)"
                    )
                    return@withContext localCollections.map { it.toModel() }
                }

                // Fetch from Firebase if local data is empty or older than 2 days
                Logger.logVerbose(
                    TAG,
                    if (localCollections.isEmpty()) "No local cache found"
                    else "Cache expired after 2 days, fetching from Firebase"
                )
                // If Firestore returns an empty list, nothing is saved and the timestamp stays
                // old. The method then returns that empty list, not the expired local rows.
                val collections = firestoreBuckets.getInspirationCollections()

                if (collections.isNotEmpty()) {
                    // Save to local database
                    inspirationCollectionDao.upsertAll(
                        *collections.mapIndexed { index, collection ->
                            RInspirationCollection.fromModel(
                                id = "collection_$index",
                                model = collection.toModel()
                            )
                        }.toTypedArray()
                    )

                    // Update last sync timestamp
                    sharedPrefs.setCollectionsLastSyncMillis(currentTimeMillis)
                    Logger.logVerbose(
                        TAG,
                        "Saved ${collections.size} collections to local cache"
                    )
                }

                collections.map { it.toModel() }
            } catch (e: Exception) {
                Logger.logError(TAG, "Get inspiration collections failed", e)
                // Fallback to local data if available
                val localCollections = inspirationCollectionDao.getAll()
                if (localCollections.isNotEmpty()) {
                    Logger.logWarning(
                        TAG,
                        "Firebase failed, returning ${localCollections.size} collections from cache"
                    )
                    localCollections.map { it.toModel() }
                } else {
                    emptyList()
                }
            }
        }

    override suspend fun observeRandomInspirations(): Flow<List<Inspiration>> = flow {
        // Emit local inspirations
        emit(loadRandomInspirationModels())

        // Fetch recent inspirations
        if (isRemoteFetchNeeded()) {
            // Random.nextInt(1, 500) gives 1 to 499, so the cursor is that many whole days before
            // now. For example, 30 gives now minus 2,592,000,000 ms.
            val createdDate =
                System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS * Random.nextInt(1, 500)
            val fbInspirations = firestoreInspirations
                .getNewInspirations(createdDate)

            saveFirebaseInspirations(fbInspirations)

            // Unlike the hot and new flows, no synced flag is set here. Each fetch picks a fresh
            // random cursor.
            fetchCount++
        }

        // Emit updating inspirations
        emit(loadRandomInspirationModels())
    }.catch { e ->
        Logger.logError(TAG, "Get new inspirations failed", e)
        throw e
    }.flowOn(Dispatchers.IO)

    override suspend fun searchInspirations(query: String): List<Inspiration> =
        withContext(Dispatchers.IO) {
            // The query is wrapped in % on both sides, so a match can appear anywhere in the
            // searched text.
            inspirationDao.search("%$query%")
                .map { it.toModel(categoryRepository) }
        }

    /**
     * Update local inspiration list
     */
    private suspend fun saveFirebaseInspirations(fbInspirations: List<FbInspiration>) {
        // Update to db
        val roomLatestHotInspirations = fbInspirations.map { it.toRoomEntity() }
        // Each remote row is upserted, so an existing uuid is replaced, not duplicated.
        inspirationDao.upsertAll(*roomLatestHotInspirations.toTypedArray())

        // Update last fetch time
        sharedPrefs.setLastSyncMillis(System.currentTimeMillis())
    }

    /**
     * Checks run in order: isUseLocalDatabaseOnly blocks any fetch, then the preemptive-fetch mode decides, and only
     * the disabled path can fall through to the timeout check.
     */
    private suspend fun isRemoteFetchNeeded(): Boolean {
        // This setting overrides everything else. No list flow fetches while it is on.
        if (remoteSharedPrefs.isUseLocalDatabaseOnly()) {
            Logger.logInfo(TAG, "Skip fetch remote inspirations")
            return false
        }

        if (!remoteSharedPrefs.isPreemptiveFetch()) {
            // With preemptive fetch off, a small cache forces a fetch. For example, 30 rows
            // against a limit of 50 returns true.
            val inspirationCount = inspirationDao.count()
            if (inspirationCount < remoteSharedPrefs.getMaxInspirationsForceRefetch()) {
                Logger.logInfo(TAG, "Force fetch remote inspirations due to max inspirations")
                return true
            }
        } else {
            Logger.logInfo(TAG, "Force fetch remote inspirations: $fetchCount")
            // In preemptive mode the answer depends only on the shared counter. After 10 fetches
            // across all flows this returns false until a new instance is created.
            return fetchCount < MAX_PREEMPTIVE_FETCH
        }

        // This is reached only when preemptive fetch is off and the cache has at least the limit.
        // For example, a sync 120 minutes ago with a 60-minute setting returns true. A stored 0
        // gives a very large gap and so fetches.
        val lastFetchTime = sharedPrefs.getLastSyncMillis()
        return toMinutes(System.currentTimeMillis().minus(lastFetchTime)) >
            remoteSharedPrefs.getRefetchInspirationsMinutes()
    }


    /**
     * These three loaders only read Room. The before and after emissions differ only through rows
     * written by saveFirebaseInspirations.
     */
    private suspend fun loadRandomInspirationModels() =
        inspirationDao.getRandomList().map { it.toModel(categoryRepository) }

    private suspend fun loadNewInspirationModels() =
        inspirationDao.getLatest().map { it.toModel(categoryRepository) }

    private suspend fun loadHotInspirationModels() =
        inspirationDao.getMostAdded().map { it.toModel(categoryRepository) }

    /**
     * If doesn't synced, return -1L to fetch from remote
     */
    private suspend fun loadCreatedDate() =
        if (newInspirationsSynced) inspirationDao.getLatest().lastOrNull()?.createdDate ?: -1L
        else -1L

    /**
     * If doesn't synced, return -1L to fetch from remote
     */
    private suspend fun loadTotalAddedToBuckets() = if (hotInspirationsSynced)
        /**
         * Converts the Int count to Long, so the -1L case shares one type with real values.
         */
        inspirationDao.getMostAdded().lastOrNull()?.totalAddedToBucketsList?.toLong() ?: -1L
    else -1L

    /**
     * The limit is checked against a per-instance counter, so it bounds fetches per repository
     * object, not per app install.
     */
    companion object {
        // Maximum number of preemptive fetches before stop fetch remote inspirations
        const val MAX_PREEMPTIVE_FETCH = 10

        private const val TAG = "InspirationRepository"
    }
}
