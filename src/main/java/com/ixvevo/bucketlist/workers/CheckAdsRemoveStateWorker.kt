/*
 * Refreshes the ads-removed state in the background through WorkManager. Dependencies are injected
 * from the app component while the worker is constructed, before doWork runs. doWork blocks on the
 * update use case; on success it logs the app-wide ads-removed flag and sends a local broadcast
 * for in-process receivers, and on error it returns retry so WorkManager schedules another
 * attempt.
 */
package com.ixvevo.bucketlist.workers

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.usecases.iap.UpdateAdsRemovedStateUseCase

import javax.inject.Inject

import timber.log.Timber

class CheckAdsRemoveStateWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    @Inject
    lateinit var updateAdsRemovedState: UpdateAdsRemovedStateUseCase

    init {
        EvleniaApp.component().inject(this)
    }

    override fun doWork(): Result {
        // blockingGet waits on this worker thread and yields the error, or null once the update
        // has completed.
        val error = updateAdsRemovedState.execute().blockingGet()
        return if (error == null) {
            val adsRemoved = EvleniaApp.instance().isAdsRemoved
            Timber.tag(TAG).i("Check Ads Removed state success: %s", adsRemoved)
            // Broadcast is sent whenever the state check succeeds
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("activate-remove-ads-success"))
            Result.success()
        } else {
            Timber.tag(TAG).e(error, "Check Ads Removed state failed")
            Result.retry()
        }
    }

    companion object {
        private const val TAG = "CheckAdsRemoveWorker"
    }
}
