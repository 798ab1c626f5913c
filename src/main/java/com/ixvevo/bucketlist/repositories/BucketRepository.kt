package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.TodoItem
import com.ixvevo.bucketlist.utils.Optional

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Reads are emitted as Single and writes as Completable.
 */
interface BucketRepository {

    fun search(query: String): Single<List<Bucket>>

    fun getAllBuckets(): Single<List<Bucket>>

    fun getActiveBuckets(): Single<List<Bucket>>

    fun getAchievedBuckets(): Single<List<Bucket>>

    /**
     * An empty Optional stands for no bucket with this id.
     */
    fun getById(uuid: String): Single<Optional<Bucket>>

    /**
     * Returns two counts as a pair. Their meaning is set by the implementation.
     */
    fun getEvleniaProgress(): Single<Pair<Int, Int>>

    /**
     * When skipRemote is true, only local storage is updated. The default writes to both.
     */
    fun upsert(bucket: Bucket, skipRemote: Boolean = false): Completable

    fun upsert(buckets: List<Bucket>, skipRemote: Boolean = false): Completable

    fun saveBucketTodoList(bucketId: String, todoList: List<TodoItem>, skipRemote: Boolean = false) : Completable

    fun delete(buckets: List<Bucket>): Completable

    fun delete(bucket: Bucket): Completable

    fun getByCategory(categoryId: String) : Single<List<Bucket>>

    fun deleteAll(): Completable
}
