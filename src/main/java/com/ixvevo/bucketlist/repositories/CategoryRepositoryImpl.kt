/*
 * Category repository with Room as the primary store. Reads wrap DAO calls in Single.fromCallable.
 * Each write saves locally first and then mirrors to the Firebase categories, unless the
 * local-only setting is on. Deletes are upserts with isDeleted set.
 */
package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.database.firebase.FirebaseCategories
import com.ixvevo.bucketlist.database.room.dao.BucketDao
import com.ixvevo.bucketlist.database.room.dao.CategoryDao
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.utils.Optional
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

class CategoryRepositoryImpl @Inject constructor(private val categoryDao: CategoryDao,
                                                 private val bucketDao: BucketDao,
                                                 private val firebaseCategories: FirebaseCategories,
                                                 private val remoteSharedPrefs: RemoteSharedPrefs,
                                                 private val schedulers: SchedulersProvider
                                                 ) : CategoryRepository {

    companion object {
        private const val TAG = "CategoryRepository"
    }

    /**
     * No transaction spans the loop, so a failing row leaves the earlier rows written.
     */
    private fun upsertLocal(categories: List<Category>) = Completable.fromAction {
        categories.forEach {
            val roomCategory = it.toRoomEntity()
            // Insert is ignored for an existing uuid, so the row is updated instead
            if (categoryDao.insert(roomCategory) == -1L) {
                categoryDao.update(roomCategory)
            }
        }
    }

    /**
     * The local-only flag is read when this method is called, which in the upsert chains is before
     * the local write starts.
     */
    private fun upsertRemote(categories: List<Category>): Completable {
        if (remoteSharedPrefs.isUseLocalDatabaseOnly()) {
            Timber.tag(TAG).i("Skip upsert remote categories due to force use local database only")
            return Completable.complete()
        }
        return firebaseCategories.addOrUpdateCategories(categories).observeOn(schedulers.io())
    }

    /**
     * An empty table yields an empty list.
     */
    override fun getAllCategories(): Single<List<Category>> = Single.fromCallable {
        categoryDao.getAll().map { it.toEntity() }
    }

    /**
     * An unknown uuid gives an empty Optional rather than an error; AddCategoryPresenter then
     * binds null.
     */
    override fun getById(uuid: String): Single<Optional<Category>> = Single.fromCallable {
        Optional.of(categoryDao.getById(uuid)?.toEntity())
    }

    override fun upsert(category: Category, skipRemote: Boolean): Completable {
        return if (skipRemote) {
            upsertLocal(listOf(category))
        } else {
            upsertLocal(listOf(category)).andThen(upsertRemote(listOf(category)))
        }
    }

    /**
     * The list form has no skipRemote flag, so it always attempts the remote write.
     */
    override fun upsert(categories: List<Category>): Completable =
        upsertLocal(categories).andThen(upsertRemote(categories))

    /**
     * Deletion is soft: the row stays marked isDeleted, locally and remotely, so a sync sees it.
     * Its buckets are left to the caller.
     */
    override fun delete(category: Category): Completable {
        // Both the isDeleted flag and the new modifiedDate go through the same local-then-remote
        // path as an ordinary upsert.
        val deleted = category.copy(isDeleted = true, modifiedDate = System.currentTimeMillis())
        return upsertLocal(listOf(deleted)).andThen(upsertRemote(listOf(deleted)))
    }

    /**
     * Clears the local rows only; no remote call is made.
     */
    override fun deleteAll(): Completable = Completable.fromAction { categoryDao.deleteAll() }
}
