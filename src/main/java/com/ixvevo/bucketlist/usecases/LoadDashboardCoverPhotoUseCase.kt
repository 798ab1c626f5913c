/*
 * Contract for a use case that yields one String, or an error, per subscription.
 */
package com.ixvevo.bucketlist.usecases

import io.reactivex.Single

interface LoadDashboardCoverPhotoUseCase {
    fun execute(): Single<String>
}
