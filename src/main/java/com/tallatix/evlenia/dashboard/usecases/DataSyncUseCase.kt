/*
 * Runs a two-way sync of categories and buckets between the Room tables and Firestore, gated by a
 * minute interval read from remote settings. sync checks local-only mode, login state and whether
 * the interval has passed (or force), then runs syncCategories before syncBuckets and stores the
 * current time as the last sync. Each per-type sync reads both sides, collects local rows that are
 * missing remotely or newer there, writes remote rows that are missing locally or newer into Room,
 * and pushes the collected rows to Firestore. Failures are logged inside each per-type sync and
 * not rethrown.
 */
package com.tallatix.evlenia.dashboard.usecases

import app.bucket.db.BucketDao
import app.bucket.db.CategoryDao
import app.bucket.db.upsert
import app.firestore.FirestoreBucketStore
import app.firestore.FirestoreCategoryRepository
import app.logging.Logger
import app.settings.SharedPrefs
import app.settings.Settings
import app.util.toMinutes
import com.tallatix.evlenia.core.database.room.entity.RBucket
import com.tallatix.evlenia.core.database.room.entity.RCategory
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataSyncUseCase(
    private val userRepository: UserRepository,
    private val firestoreBuckets: FirestoreBucketStore,
    private val firestoreCategories: FirestoreCategoryRepository,
    private val bucketDao: BucketDao,
    private val categoryDao: CategoryDao,
    private val sharedPrefs: SharedPrefs,
    private val remoteSharedPrefs: Settings,
) : SetNotificationsUseCase {

    /**
     * Example: last sync 30 minutes ago with syncDataMinutes 60 gives 30 >= 60, false, so not due;
     * at 60 or more minutes it becomes due.
     */
    private fun isSyncDue(): Boolean {
        val lastSync = sharedPrefs.lastSyncMillis
        val currentTime = System.currentTimeMillis()
        val elapsedTime = currentTime - lastSync

        Logger.logInfo(TAG, "Last time synced: $lastSync")
        Logger.logInfo(TAG, "Sync interval: ${remoteSharedPrefs.syncDataMinutes}")

        // elapsedTime is converted to minutes before the comparison; with lastSync at zero any
        // positive interval is due.
        return toMinutes(elapsedTime) >= remoteSharedPrefs.syncDataMinutes
    }

    /**
     * All reads and writes run on the IO dispatcher; any exception escaping the steps below is
     * logged and the bucket sync ends early, without pushing anything.
     */
    private suspend fun syncBuckets() = withContext(Dispatchers.IO) {
        try {
            Logger.logInfo(TAG, "Start syncing buckets")

            val uuid = userRepository.getCurrentUserId()
            // Runs before the local buckets are read, so the queries below see any rows this call
            // changes.
            bucketDao.claimGuestBuckets(uuid)
            val listRemoteBuckets = firestoreBuckets.getBuckets()

            // The two owner queries are concatenated without removing duplicates.
            val listLocalBuckets = bucketDao.getBucketsByOwner(
                ownerId = uuid, // user
            ) + bucketDao.getBucketsByOwner(
                ownerId = "", // no user
            )

            Logger.logInfo(
                TAG,
                "Retrieved buckets: ${listRemoteBuckets.size} remote buckets, ${listLocalBuckets.size} local buckets"
            )

            val unsyncedLocalUpserts = ArrayList<RBucket>()
            val unsyncedLocalDeletes = ArrayList<RBucket>()
            // Each local bucket is matched to a remote one by uuid; a local row is queued only if
            // it has no remote copy or its modifiedDate is strictly newer than the remote
            // updatedDate.
            listLocalBuckets.forEach { localBucket ->
                val remoteBucket = listRemoteBuckets
                    .find { it.uuid == localBucket.uuid }

                // A row with no remote copy is queued as an upsert whatever its isDeleted flag.
                if (remoteBucket == null) {
                    unsyncedLocalUpserts += localBucket
                    Logger.logInfo(TAG, "Unsynced local bucket NEW: $localBucket")
                } else if (localBucket.modifiedDate > remoteBucket.updatedDate) {
                    if (localBucket.isDeleted) {
                        unsyncedLocalDeletes += localBucket
                        Logger.logInfo(TAG, "Unsynced local bucket DELETE: $localBucket")
                    } else {
                        unsyncedLocalUpserts += localBucket
                        Logger.logInfo(TAG, "Unsynced local bucket UPDATE: $localBucket")
                    }
                }
            }

            // insert remote to local
            listRemoteBuckets.forEach { remote ->
                val local = bucketDao.getBucket(remote.uuid)
                // Strict less-than, so equal timestamps leave the local row alone; rows queued
                // above for upload are newer than their remote copy and so are never overwritten
                // here.
                if (local == null || local.modifiedDate < remote.updatedDate) {
                    var upsert = remote.toRoomEntity(uuid)
                    // Each row has its own try, so one failed write is logged and the remaining
                    // remote buckets are still applied.
                    try {
                        // The category lookup sees categories written by syncCategories, which
                        // runs first in sync.
                        if (upsert.categoryId != null && categoryDao.getByUuid(upsert.categoryId!!) == null) {
                            // wipe out orphaned categoryId
                            upsert = upsert.copy(categoryId = null)
                        }
                        bucketDao.upsert(upsert)
                        Logger.logInfo(TAG, "Upsert local bucket: $upsert")
                    } catch (e: Exception) {
                        Logger.logError(TAG, "Upsert local bucket failed ${upsert.uuid}", e)
                    }
                }
            }

            // Upserts come first, then deletes; deletes are sent with isDeleted forced to true
            // rather than removed remotely.
            val remoteSynced =
                unsyncedLocalUpserts.map { it.toModel(categoryDao) } +
                        unsyncedLocalDeletes.map { it.copy(isDeleted = true).toModel(categoryDao) }

            // Called even when both lists are empty.
            firestoreBuckets.setBuckets(remoteSynced.map(Bucket::toFbEntity))

            Logger.logInfo(TAG, "Finish syncing buckets")
        } catch (e: Exception) {
            Logger.logError(TAG, "Sync buckets failed", e)
        }

    }

    /**
     * Same pattern as syncBuckets, matching on categoryId against the local uuid.
     */
    private suspend fun syncCategories() = withContext(Dispatchers.IO) {
        try {
            Logger.logInfo(TAG, "Start syncing categories")

            val listRemoteCategories = firestoreCategories.fetchCategories()
            // Only the rows returned for getFromShareList(false) are compared and pushed; remote
            // categories are still matched against any local row by uuid below.
            val listLocalCategories = categoryDao.getFromShareList(false)

            Logger.logInfo(
                TAG,
                "Retrieved categories: ${listRemoteCategories.size} remote categories, ${listLocalCategories.size} local categories"
            )

            val unsyncedLocalUpserts = ArrayList<RCategory>()
            val unsyncedLocalDeletes = ArrayList<RCategory>()
            listLocalCategories.forEach { local ->
                val remote = listRemoteCategories
                    .find { it.categoryId == local.uuid }

                if (remote == null) {
                    unsyncedLocalUpserts += local
                    Logger.logInfo(TAG, "Unsynced local category NEW: $local")
                } else if (local.modifiedDate > remote.updatedDate) {
                    if (local.isDeleted) {
                        unsyncedLocalDeletes += local
                        Logger.logInfo(TAG, "Unsynced local category DELETE: $local")
                    } else {
                        unsyncedLocalUpserts += local
                        Logger.logInfo(TAG, "Unsynced local category UPDATE: $local")
                    }
                }
            }

            // insert remote to local
            listRemoteCategories.forEach { remote ->
                val local = categoryDao.getByUuid(remote.categoryId)
                // Example: local modifiedDate 100 and remote updatedDate 150 overwrites local; 150
                // and 150 leaves it unchanged.
                if (local == null || local.modifiedDate < remote.updatedDate) {
                    val upsert = remote.convertToEntity()
                    try {
                        categoryDao.upsert(upsert)
                        Logger.logInfo(TAG, "Upsert local category: $upsert")
                    } catch (e: Exception) {
                        Logger.logError(TAG, "Upsert local category: ${upsert.uuid} failed", e)
                    }
                }
            }

            // Deletes are pushed with isDeleted set to true, after the upserts.
            val remoteSynced =
                unsyncedLocalUpserts.map { it.toEntity() } +
                        unsyncedLocalDeletes.map { it.toEntity().copy(isDeleted = true) }

            firestoreCategories.saveCategories(remoteSynced.map(Category::toFbEntity))

            Logger.logInfo(TAG, "Finish syncing categories")
        } catch (e: Exception) {
            Logger.logError(TAG, "Sync categories failed", e)
        }
    }

    override suspend fun sync(force: Boolean) {
        // When isUseLocalDatabaseOnly is set, sync never runs, not even when force is true.
        if (remoteSharedPrefs.isUseLocalDatabaseOnly) {
            Logger.logInfo(TAG, "Skip sync data due to force use local database only")
            return
        }

        Logger.logInfo(TAG, "Start syncing data")

        val loggedIn = userRepository.isLoggedIn()
        // && binds tighter than ||, so this reads !loggedIn || (!due && !force): a logged-out user
        // never syncs, even when forced; a logged-in user syncs when due or forced.
        if (!loggedIn || !isSyncDue() && !force) {
            Logger.logInfo(TAG, "Finish syncing data")
            return
        }

        // Categories go first so the bucket step finds them when checking for orphaned categoryId
        // values and building models.
        syncCategories()
        syncBuckets()

        // Written even if a per-type sync failed, since those failures are caught inside it; the
        // next sync then waits a full interval.
        sharedPrefs.setLastSyncMillis(System.currentTimeMillis())

        Logger.logInfo(TAG, "Finish syncing data")
    }

    companion object {
        private const val TAG = "SyncDataUseCase"
    }

}
