/*
 * Streams hot inspirations in two steps: the locally stored list first, then the list from
 * getHotInspirations, then completion.
 */
package com.ixvevo.bucketlist.usecases.inspiration

import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.repositories.InspirationRepository
import io.reactivex.Observable

class LoadHotInspirationsUseCase(
    private val inspirationRepository: InspirationRepository
) {

    fun execute(): Observable<List<Inspiration>> {
        return Observable.create { emitter ->
            emitter.setDisposable(inspirationRepository.getLocalHotInspirations()
                    .doOnSuccess {
                        emitter.onNext(it)
                    }
                    .onErrorReturn {
                        emptyList()
                    }
                    .flatMap {
                        inspirationRepository.getHotInspirations()
                    }
                    .doOnSuccess {
                        emitter.onNext(it)
                    }
                    .subscribe({
                        emitter.onComplete()
                    }, {
                        emitter.onError(it)
                    }))
        }
    }
}
