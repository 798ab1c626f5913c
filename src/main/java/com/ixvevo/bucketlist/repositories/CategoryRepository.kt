/*
 * Declares the RxJava contract for category storage, with lookups by id wrapped in Optional. Only
 * the single-category upsert takes skipRemote.
 */
package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.utils.Optional

import io.reactivex.Completable
import io.reactivex.Single

interface CategoryRepository {

    fun getAllCategories(): Single<List<Category>>

    fun getById(uuid: String): Single<Optional<Category>>

    fun upsert(category: Category, skipRemote: Boolean = false) : Completable

    fun upsert(categories: List<Category>) : Completable

    fun delete(category: Category): Completable

    fun deleteAll(): Completable

}
