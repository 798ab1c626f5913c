/*
 * Contract for a use case that yields one ForceUpdateData, or an error.
 */
package com.ixvevo.bucketlist.usecases

import io.reactivex.Single

interface CheckForceUpdateUseCase {
    fun execute(): Single<ForceUpdateData>
}
