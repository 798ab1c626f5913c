/*
 * Contract for user storage through Rx types. Reads yield an Optional, so a missing user arrives
 * as an empty value. Writes complete or fail without a value, and getCurrentUserId alone answers
 * synchronously.
 */
package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.entities.User
import com.ixvevo.bucketlist.utils.Optional
import io.reactivex.Completable
import io.reactivex.Single

interface UserRepository {
    fun deleteAll(): Completable

    fun getByEmail(email: String): Single<Optional<User>>

    fun getCurrentUser(): Single<Optional<User>>

    fun getCurrentUserId(): String

    fun upsert(user: User, skipRemote: Boolean): Completable

    fun upsertProfilePhoto(photoUrl: String): Completable

    fun upsertToken(email: String, token: String): Completable
}
