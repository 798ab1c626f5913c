/*
 * Bucket repository backed by Room, with an optional remote copy. Reads run DAO queries inside
 * Single.fromCallable and convert rows to entities. Writes go through upsertLocal and then, unless
 * skipped, through upsertRemote, which picks Firestore or the Realtime Database from two
 * preference flags. Local work gets no scheduler here, so the caller's subscribeOn decides where
 * it runs. Deletes are upserts with isDeleted set.
 */
package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.database.firebase.FirebaseBuckets
import com.ixvevo.bucketlist.database.firebase.FirestoreBuckets
import com.ixvevo.bucketlist.database.room.dao.BucketDao
import com.ixvevo.bucketlist.database.room.entity.RBucket
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.entities.TodoItem
import com.ixvevo.bucketlist.utils.Optional
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

class BucketRepositoryImpl @Inject constructor(private val bucketDao: BucketDao,
                                               private val categoryRepository: CategoryRepository,
                                               private val firebaseBuckets: FirebaseBuckets,
                                               private val firestoreBuckets: FirestoreBuckets,
                                               private val remoteSharedPrefs: RemoteSharedPrefs,
                                               private val evleniaSharedPrefs: EvleniaSharedPrefs,
                                               private val schedulers: SchedulersProvider
                                               ) : BucketRepository {

    companion object {
        private const val TAG = "BucketRepository"
    }

    /**
     * Shared by every list read, so all of them convert rows the same way.
     */
    private fun List<RBucket>.toEntities() = map { it.toEntity(categoryRepository) }

    /**
     * Runs only on subscription and writes row by row with no transaction here; if one row throws,
     * the earlier rows stay written.
     */
    private fun upsertLocal(buckets: List<Bucket>) = Completable.fromAction {
        buckets.forEach {
            val roomBucket = it.toRoomEntity()
            // Insert is ignored for an existing uuid, so the row is updated instead
            if (bucketDao.insert(roomBucket) == -1L) {
                bucketDao.update(roomBucket)
            }
        }
    }

    /**
     * The preference flags are read when this method is called. In upsert's andThen chain that
     * happens when the chain is built, before the local write runs.
     */
    private fun upsertRemote(buckets: List<Bucket>): Completable {
        // With the local-only setting on, the remote step completes at once, so upsert succeeds
        // after the local write alone.
        if (remoteSharedPrefs.isUseLocalDatabaseOnly()) {
            Timber.tag(TAG).i("Skip upsert remote buckets due to force use local database only")
            return Completable.complete()
        }
        // Firestore is written once the buckets have been copied there; until then the Realtime
        // Database stays the remote store.
        return if (remoteSharedPrefs.willUseFirestore() && evleniaSharedPrefs.migratedFirestoreBuckets) {
            // Firestore gets the buckets converted with toFbEntity; the Realtime Database path
            // takes them as they are.
            firestoreBuckets.setBuckets(buckets.map { it.toFbEntity() })
        } else {
            firebaseBuckets.addOrUpdateBuckets(buckets)
        }.observeOn(schedulers.io())
    }

    /**
     * The query is wrapped in % on both sides, so "run" becomes "%run%".
     */
    override fun search(query: String): Single<List<Bucket>> = Single.fromCallable {
        bucketDao.search("%$query%").toEntities()
    }

    override fun getAllBuckets(): Single<List<Bucket>> = Single.fromCallable { bucketDao.getAllBuckets().toEntities() }

    override fun getActiveBuckets(): Single<List<Bucket>> = Single.fromCallable { bucketDao.getActiveBuckets().toEntities() }

    override fun getAchievedBuckets(): Single<List<Bucket>> = Single.fromCallable { bucketDao.getAchievedBuckets().toEntities() }

    /**
     * A missing row becomes an empty Optional rather than an error, because a Single cannot emit
     * null.
     */
    override fun getById(uuid: String): Single<Optional<Bucket>> = Single.fromCallable {
        Optional.of(bucketDao.getById(uuid)?.toEntity(categoryRepository))
    }

    /**
     * The achieved count first, then the count of all buckets.
     */
    override fun getEvleniaProgress(): Single<Pair<Int, Int>> = Single.fromCallable {
        // For example, 3 achieved buckets out of 10 gives Pair(3, 10).
        Pair(bucketDao.countAllAchievedBuckets(), bucketDao.countAllBuckets())
    }

    override fun upsert(bucket: Bucket, skipRemote: Boolean): Completable = upsert(listOf(bucket), skipRemote)

    override fun upsert(buckets: List<Bucket>, skipRemote: Boolean): Completable {
        return if (skipRemote) {
            // With skipRemote set, the remote store and its flags are never consulted.
            upsertLocal(buckets)
        } else {
            // The local write runs first, so a remote failure leaves the local rows already saved.
            upsertLocal(buckets).andThen(upsertRemote(buckets))
        }
    }

    override fun saveBucketTodoList(bucketId: String, todoList: List<TodoItem>, skipRemote: Boolean): Completable {
        return getById(bucketId).flatMapCompletable {
            if (it.isPresent) {
                val bucket = it.get()
                bucket.todoList = todoList
                bucket.modifiedDate = System.currentTimeMillis()
                upsert(bucket, skipRemote)
            } else {
                Completable.complete()
            }
        }
    }

    /**
     * Deletion is soft: the rows stay marked isDeleted, locally and remotely, so a sync sees it.
     */
    override fun delete(buckets: List<Bucket>): Completable {
        // Every bucket deleted in one call gets the same timestamp.
        val now = System.currentTimeMillis()
        // The remote write is always requested here, though the local-only setting can still skip
        // it.
        return upsert(buckets.map { it.copy(isDeleted = true, modifiedDate = now) }, false)
    }

    override fun delete(bucket: Bucket): Completable = delete(listOf(bucket))

    override fun getByCategory(categoryId: String): Single<List<Bucket>> = Single.fromCallable {
        // Buckets without a category belong to the uncategorized one, which has no row
        if (categoryId == Category.UNCATEGORIZED.uuid) {
            bucketDao.getUncagorized().toEntities()
        } else {
            bucketDao.getByCategory(categoryId).toEntities()
        }
    }

    /**
     * Unlike delete, this removes the local rows outright and never touches the remote store.
     */
    override fun deleteAll(): Completable = Completable.fromAction { bucketDao.deleteAll() }
}
