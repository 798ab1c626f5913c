/*
 * Keeps custom lists in a local Room-backed store in step with a Firestore collection, answering
 * reads from local data and refreshing from remote once a time-based cache window has passed.
 * Reads call fetchCustomList or syncFromRemote when isCacheStale reports the window expired, and
 * both record lastFetchTime on success. Writes check login, call Firestore first and then mirror
 * the change locally, so if the remote call throws the local write is skipped. Each list's buckets
 * are stored as item rows mapping bucket id to owner id. The counting methods join those rows with
 * bucket records.
 */
package com.tallatix.evlenia.core.repositories

import app.bucket.db.BucketDao
import app.bucket.db.CustomListDao
import app.bucket.db.CustomListItemDao
import app.bucket.db.UpsertHelpers
import app.firestore.FirestoreCustomListRepository
import logging.AppLogger
import app.logging.Logger
import app.settings.Settings
import com.tallatix.evlenia.core.database.room.entity.RCustomListItem
import com.tallatix.evlenia.core.models.CustomList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class CustomListRepositoryImpl2(
    private val customListDao: CustomListDao,
    private val customListItemDao: CustomListItemDao,
    private val firestoreCustomList: FirestoreCustomListRepository,
    private val remoteSharedPrefs: Settings,
    private val userRepository: UserRepository,
    private val bucketDao: BucketDao,
) : CustomListRepository {

    /**
     * One timestamp shared by every list, so fetching any single list also makes the cache look
     * fresh for all others. Starting at 0 makes the first check stale.
     */
    private var lastFetchTime = 0L

    override fun observeList(uuid: String): Flow<CustomList?> {
        return customListDao.observeByUuid(uuid)
            .map { it?.toModel() }
            .distinctUntilChanged()
            .onStart {
                // Runs each time a collector starts, before Room emits. fetchCustomList catches
                // its own errors, so a failed fetch still lets the local flow proceed.
                if (isCacheStale()) fetchCustomList(uuid)
            }
            .flowOn(Dispatchers.IO)
    }

    override suspend fun getList(uuid: String): CustomList? {
        return withContext((Dispatchers.IO)) {
            // Within the cache window no network call is made.
            if (!isCacheStale()) return@withContext getLocalCustomList(uuid)

            try {
                fetchCustomList(uuid)
            } catch (e: Exception) {
                AppLogger.tag("CustomListRepository").e(e, "Fetch custom list failed")
            }
            // Returned even after a failed fetch, so the result may be stale or null.
            return@withContext getLocalCustomList(uuid)
        }
    }

    override suspend fun deleteList(uuid: String) {
        withContext((Dispatchers.IO)) {
            if (!userRepository.isLoggedIn()) return@withContext
            val now = System.currentTimeMillis()

            // A list missing locally is not deleted remotely either.
            val roomCustomList = customListDao.getByUuid(uuid) ?: return@withContext
            // Read before the local soft delete so the Firestore entity carries the list's items.
            val bucketsMap = getListItemsMap(uuid)
            firestoreCustomList.deleteCustomList(roomCustomList.toFbEntity(bucketsMap), now)
            // Soft delete with a timestamp. The list's item rows are left in place.
            customListDao.markDeleted(uuid, now)
        }
    }

    override fun getAll(): Flow<List<CustomList>> = flow {
        emit(getLocalLists())

        // The second emission comes only when logged in and stale. syncFromRemote swallows errors,
        // so after a failure it repeats the same local data.
        if (!userRepository.isLoggedIn() || !isCacheStale()) return@flow
        syncFromRemote()
        emit(getLocalLists())
    }.flowOn(Dispatchers.IO)

    override suspend fun saveList(list: CustomList) {
        withContext((Dispatchers.IO)) {
            if (!userRepository.isLoggedIn()) return@withContext

            // Sent with no buckets and a fresh modifiedDate. The local row comes from
            // list.toRoomEntity without that timestamp.
            val fbCustomList = list.toFbEntity(emptyMap())
                .copy(
                    modifiedDate = System.currentTimeMillis()
                )
            firestoreCustomList.addCustomList(fbCustomList)
            customListDao.insert(
                list.toRoomEntity()
            )
        }
    }

    override suspend fun countBuckets(uuid: String): Int {
        return withContext((Dispatchers.IO)) {
            val bucketsMap = getListItemsMap((uuid))
            // Only ids that have a local bucket row are counted. For example, 3 items with 1
            // bucket deleted and 1 not stored locally gives 1.
            val bucketApp = bucketDao.getBucketsIn(bucketsMap.keys.toList())
            val updates = bucketApp.filterNot { it.isDeleted }
            updates.size
        }
    }

    override suspend fun update(listId: String, name: String?, featureImage: String?) {
        withContext(Dispatchers.IO) {
            if (!userRepository.isLoggedIn()) return@withContext

            val now = System.currentTimeMillis()
            // The feature image is joined with the update time, e.g. "p.png" at 1000 gives
            // "p.png#1000". It is null when no feature image is given.
            val key = featureImage?.let { "$it#$now" }
            firestoreCustomList.updateElnoRen(listId, name, key, now)

            // Each field changes locally only if it was supplied, so a null name keeps the old
            // name.
            if (name != null) customListDao.rename(listId, name, now)
            if (key != null) customListDao.setFeatureImage(listId, key, now)
        }
    }

    /**
     * Deduplication runs on the raw rows. If a bucket id repeats, associate keeps the last owner.
     */
    override fun observeListItems(customListId: String): Flow<Map<String, String>> =
        customListItemDao.observeItemsForList(customListId)
            .distinctUntilChanged()
            .map { items -> items.associate { it.bucketId to it.ownerId } }
            .flowOn(Dispatchers.IO)

    override suspend fun updateBuckets(listId: String, buckets: Map<String, String>) {
        withContext(Dispatchers.IO) {
            if (!userRepository.isLoggedIn()) return@withContext
            firestoreCustomList.updateBuckets(listId, buckets)
            replaceListItems(listId, buckets)
        }
    }

    override suspend fun removeMember(listId: String, userId: String) {
        withContext(Dispatchers.IO) {
            if (!userRepository.isLoggedIn()) return@withContext

            // The returned list is used to rebuild the local copy when someone else is removed.
            val removed = firestoreCustomList.removeUser(listId, userId)
            val currentUserId = userRepository.getCurrentUserId()
            // When the current user leaves, the list is deleted locally outright instead of being
            // updated.
            if (userId == currentUserId) {
                customListDao.deleteByUuid(listId)
                return@withContext
            }

            UpsertHelpers.upsert(customListDao, removed.toRoomEntity())
            replaceListItems(listId, removed.buckets)
        }
    }

    override suspend fun countAchievedBuckets(listId: String): Int {
        return withContext((Dispatchers.IO)) {
            val bucketApp = getListItemsMap((listId))
            // Counts achieved buckets among the non-deleted ones found locally.
            bucketDao.getBucketsIn((bucketApp.keys.toList()))
                .filterNot { it.isDeleted }
                .count { it.isAchieved }
        }
    }

    private suspend fun getLocalLists(): List<CustomList> =
        customListDao.getActiveCustomLists().map { it.toModel() }

    private suspend fun getLocalCustomList(listId: String): CustomList? {
        return customListDao.getByUuid(listId)?.toModel()
    }

    private suspend fun getListItemsMap(listId: String): Map<String, String> {
        return customListItemDao.getItemsForList((listId)).associate {
            it.bucketId to it.ownerId
        }
    }

    /**
     * Delete runs before insert, so rows absent from the map disappear. An empty map leaves the
     * list with no items.
     */
    private suspend fun replaceListItems(listId: String, buckets: Map<String, String>) {
        val items = buckets.map { RCustomListItem(listId, it.key, it.value) }.toTypedArray()
        customListItemDao.deleteItemsForList(listId)
        UpsertHelpers.upsertAll(customListItemDao, *items)
    }

    /**
     * With a cache window of 60000 and a last fetch at 10000, a check at 50000 gives 40000 and is
     * fresh, while a check at 70000 gives 60000 and is stale.
     */
    private fun isCacheStale(): Boolean {
        val elapsed = System.currentTimeMillis() - lastFetchTime
        return elapsed >= remoteSharedPrefs.getCustomListCacheMillis()
    }

    private suspend fun syncFromRemote() {
        try {
            val remoteLists = firestoreCustomList.getCurrentUserCustomLists()

            AppLogger.tag("CustomListRepository")
                .i("Retrieved custom lists: ${remoteLists.size} remote")
            // Every local list row is dropped before the remote set is inserted, so local lists
            // absent remotely vanish.
            customListDao.deleteAll()
            UpsertHelpers.upsertAll(customListDao, *remoteLists.map { it.toRoomEntity() }
                .toTypedArray())
            Logger.logInfo("CustomListRepository", "Upsert local list: ${remoteLists.map { it.uuid }}")

            // Item rows are upserted per list, and only when that list has buckets.
            remoteLists.forEach { remote ->
                val entry = remote.buckets.map { RCustomListItem(remote.uuid, it.key, it.value) }
                    .toTypedArray()
                if (entry.isNotEmpty()) {
                    UpsertHelpers.upsertAll(customListItemDao, *entry)
                    AppLogger.tag("CustomListRepository").i("Update local list items: $entry")
                }

            }

            // Set only after every step succeeds. A failure leaves the cache stale, so the next
            // read retries.
            lastFetchTime = System.currentTimeMillis()

            AppLogger.tag("CustomListRepository").i("Fetched custom lists success")
        } catch (e: Exception) {
            AppLogger.tag("CustomListRepository").e(e, "Fetched custom lists failed")
        }
    }

    private suspend fun fetchCustomList(listId: String) {
        try {
            // When logged out it returns without touching lastFetchTime, so every read stays
            // stale.
            if (!userRepository.isLoggedIn()) return

            val rem = firestoreCustomList.getCustomList(listId)
            val entity = rem.toRoomEntity()
            UpsertHelpers.upsert(customListDao, entity)

            val entry = rem.buckets.map { RCustomListItem(rem.uuid, it.key, it.value) }
                .toTypedArray()
            // The old items are cleared before the remote set is inserted, so only the remote
            // buckets remain.
            customListItemDao.deleteItemsForList(entity.uuid)
            UpsertHelpers.upsertAll(customListItemDao, *entry)

            lastFetchTime = System.currentTimeMillis()
        } catch (e: Exception) {
            AppLogger.tag("CustomListRepository").e(e, "Fetch custom list failed")
        }
    }
}
