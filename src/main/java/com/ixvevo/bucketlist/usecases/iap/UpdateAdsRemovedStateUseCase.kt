/*
 * Contract for a parameterless step that completes or fails without a value.
 */
package com.ixvevo.bucketlist.usecases.iap

import io.reactivex.Completable

interface UpdateAdsRemovedStateUseCase {
    fun execute(): Completable
}
