/*
 * Contract for a one-shot database migration, returned as an Rx Completable.
 */
package com.ixvevo.bucketlist.modules.splash

import io.reactivex.Completable

interface MigrateDatabaseUseCase {
    fun execute(): Completable
}
