package com.ixvevo.bucketlist.usecases

import io.reactivex.Completable

/**
 * Syncs local buckets and categories with the remote store; force skips the interval check.
 */
interface SyncDataUseCase {
    fun execute(force: Boolean): Completable
}
