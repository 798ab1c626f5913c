package com.ixvevo.bucketlist

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Keeps the subscription in the given composite, so disposing the composite disposes it. */
fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}

/** Works on the io scheduler and delivers on the ui scheduler. */
fun <T> Single<T>.withDefaultSchedulers(schedulers: SchedulersProvider): Single<T> =
    subscribeOn(schedulers.io()).observeOn(schedulers.ui())
