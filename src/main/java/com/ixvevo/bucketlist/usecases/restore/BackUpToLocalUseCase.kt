/*
 * Contract for a parameterless use case that yields one String result or an error.
 */
package com.ixvevo.bucketlist.usecases.restore

import io.reactivex.Single

interface BackUpToLocalUseCase {
  fun execute(): Single<String>
}
