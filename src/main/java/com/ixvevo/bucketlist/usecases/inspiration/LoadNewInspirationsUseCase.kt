/*
 * Emits the stored new inspirations, then the ones from getNewInspirations, then completes.
 * Disposing the returned stream cancels the whole chain.
 */
package com.ixvevo.bucketlist.usecases.inspiration

import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.repositories.InspirationRepository
import io.reactivex.Observable

class LoadNewInspirationsUseCase(
    private val inspirationRepository: InspirationRepository
) {
    fun execute() = Observable.create<List<Inspiration>> { emitter ->
        emitter.setDisposable(inspirationRepository.getLocalNewInspirations()
            .doOnSuccess { emitter.onNext(it) }
            .onErrorReturn { emptyList() }
            .flatMap { inspirationRepository.getNewInspirations() }
            .doOnSuccess { emitter.onNext(it) }
            .subscribe({ emitter.onComplete() }, { emitter.onError(it) }))
    }
}
