package com.ixvevo.bucketlist

import io.reactivex.Single

/** Works on the io scheduler and delivers on the ui scheduler. */
fun <T> Single<T>.withDefaultSchedulers(schedulers: SchedulersProvider): Single<T> =
    subscribeOn(schedulers.io()).observeOn(schedulers.ui())
