/*
 * Wraps the repository's random inspirations in an Observable, which emits at most one list before
 * it completes or fails.
 */
package com.ixvevo.bucketlist.usecases.inspiration

import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.repositories.InspirationRepository
import io.reactivex.Observable

class LoadRandomInspirationsUseCase(
    private val inspirationRepository: InspirationRepository
) {
    fun execute(): Observable<List<Inspiration>> =
        inspirationRepository.getRandomInspirations().toObservable()
}
