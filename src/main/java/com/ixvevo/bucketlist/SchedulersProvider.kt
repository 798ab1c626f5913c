package com.ixvevo.bucketlist

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The RxJava schedulers the presenters and repositories run on: io() for disk and network work,
 * ui() for the main thread.
 */
interface SchedulersProvider {
    fun io(): Scheduler

    fun ui(): Scheduler
}

/**
 * Uses Rx's shared io pool and the Android main thread.
 */
class SchedulersProviderImpl : SchedulersProvider {
    override fun io(): Scheduler = Schedulers.io()

    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
