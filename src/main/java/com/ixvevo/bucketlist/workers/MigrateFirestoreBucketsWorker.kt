/*
 * Migrates buckets to Firestore as a WorkManager job. The use case and schedulers are injected
 * from the app component during construction, then doWork blocks its background thread until the
 * migration ends and maps the outcome to a WorkManager result.
 */
package com.ixvevo.bucketlist.workers

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.usecases.bucket.MigrateFirestoreBucketsUseCase

import javax.inject.Inject

import timber.log.Timber

class MigrateFirestoreBucketsWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    @Inject
    lateinit var migrateFirestoreBuckets: MigrateFirestoreBucketsUseCase

    @Inject
    lateinit var schedulers: SchedulersProvider

    init {
        EvleniaApp.component().inject(this)
    }

    override fun doWork(): Result {
        Timber.tag(TAG).i("Start migrating buckets to Firestore")
        val error = migrateFirestoreBuckets.execute().blockingGet()
        return if (error != null) {
            Timber.tag(TAG).e(error, "Failed to migrating buckets to Firestore")
            // Failure is final for this work request, so a failed migration is not rerun
            // automatically.
            Result.failure()
        } else {
            Timber.tag(TAG).i("Finish migrating buckets to Firestore successfully")
            Result.success()
        }
    }

    companion object {
        private const val TAG = "MigrateFstoreBuckets"
    }
}
