/*
 * Declares the inspiration storage contract as RxJava types: Completable for writes and Single for
 * reads. getById wraps its result in Optional, so a missing inspiration arrives as a value rather
 * than as an error.
 */
package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.utils.Optional
import io.reactivex.Completable
import io.reactivex.Single

interface InspirationRepository {
    fun add(inspiration: Inspiration): Completable
    fun getById(uuid: String): Single<Optional<Inspiration>>
    fun getNewInspirations(): Single<List<Inspiration>>
    fun getHotInspirations(): Single<List<Inspiration>>
    fun getRandomInspirations(): Single<List<Inspiration>>
    fun remove(uuid: String): Completable
    fun updateAddedToBucketListUsers(inspiration: Inspiration): Completable
    fun getLocalHotInspirations(): Single<List<Inspiration>>
    fun getLocalNewInspirations(): Single<List<Inspiration>>
    fun search(query: String): Single<List<Inspiration>>
}
