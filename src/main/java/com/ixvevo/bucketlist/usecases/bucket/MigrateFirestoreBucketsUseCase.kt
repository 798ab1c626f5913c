/*
 * Contract for a parameterless step that completes or fails without a value.
 */
package com.ixvevo.bucketlist.usecases.bucket

import io.reactivex.Completable

interface MigrateFirestoreBucketsUseCase {
    fun execute(): Completable
}
