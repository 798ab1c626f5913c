/*
 * Copies all buckets from the Firebase store into Firestore and then sets a shared-preferences
 * flag recording the migration. If Firestore already holds any bucket, the copy is skipped so
 * existing data is not overwritten. The flag is set after either path completes, and not when a
 * step errors.
 */
package com.ixvevo.bucketlist.usecases.bucket

import com.ixvevo.bucketlist.database.firebase.FirebaseBuckets
import com.ixvevo.bucketlist.database.firebase.FirestoreBuckets
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs

import io.reactivex.Completable

import javax.inject.Inject

class MigrateFirestoreBucketsUseCaseImpl @Inject constructor(
    private val firestoreBuckets: FirestoreBuckets,
    private val firebaseBuckets: FirebaseBuckets,
    private val sharedPrefs: EvleniaSharedPrefs
) : MigrateFirestoreBucketsUseCase {

    override fun execute(): Completable {
        return firestoreBuckets.getBuckets()
            .flatMapCompletable {
                if (it.isNotEmpty()) {
                    Completable.complete()
                } else {
                    firebaseBuckets.getAllBuckets()
                        .map { buckets -> buckets.values.toList() }
                        .flatMapCompletable { buckets -> firestoreBuckets.setBuckets(buckets) }
                }
            }
            .doOnComplete {
                sharedPrefs.migratedFirestoreBuckets = true
            }
    }
}
