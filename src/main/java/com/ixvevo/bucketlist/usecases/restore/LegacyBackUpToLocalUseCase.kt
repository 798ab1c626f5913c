/*
 * Declares a use case that backs data up locally and emits a string.
 */
package com.ixvevo.bucketlist.usecases.restore

import io.reactivex.Single

interface LegacyBackUpToLocalUseCase {
  fun execute(): Single<String>
}
