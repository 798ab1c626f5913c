package com.tallatix.evlenia.core.repositories

import com.tallatix.evlenia.core.models.Bucket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.logging.Logger
import kotlin.coroutines.resumeWithException

class BucketRepository2 {

    suspend fun getBucketsByIds(
        ids: List<String>,
        forceRefresh: Boolean
    ): List<Bucket> {
        // All database and network calls below run on the IO dispatcher, not the caller's thread.
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                if (!forceRefresh) {
                    val localBuckets = getLocalBucketsByIds(ids)
                    if (localBuckets != null) {
                        val localBucketSize = localBuckets.size
                        if (localBucketSize > 0) {
                            // The caller gets the local buckets right away. The remote fetch below
                            // still runs so that the missing buckets are stored in the database.
                            if (continuation.isActive) {
                                continuation.resume(localBuckets, {})
                            }
                            // Only ids without a local row are fetched. For example, ids [a, b, c]
                            // with local [a] gives [b, c].
                            val missingIds = ids.minus(localBuckets.map { it.id })
                            if (missingIds.isNotEmpty()) {
                                remoteBucket.getItemsByIds(missingIds).done {
                                    launch {
                                        val fetchedBuckets = it.toList().map { it.asBucket() }
                                        insertBucketsToDatabase(fetchedBuckets)
                                        // The isActive check skips resuming when the continuation
                                        // has already been resumed or cancelled.
                                        if (continuation.isActive) {
                                            continuation.resume(fetchedBuckets + localBuckets, {})
                                        }
                                    }
                                }.fail {
                                    Logger.e("BucketRepository", "Get buckets by ids: $ids failed", it)
                                    continuation.invokeOnCancellation {}
                                    continuation.resumeWithException(it)
                                }
                            }

                            // Returning here skips the full remote fetch below, which serves every
                            // id.
                            return@suspendCancellableCoroutine
                        }
                    }

                }
                // Reached when forceRefresh is set, or when there are no local buckets for these
                // ids.
                remoteBucket.getItemsByIds(ids).done {
                    launch {
                        val fetchedBuckets = it.toList().map { it.asBucket() }
                        insertBucketsToDatabase(fetchedBuckets)
                        continuation.resume(fetchedBuckets, {})
                    }
                }.fail {
                    Logger.e("BucketRepository", "Get buckets by ids: $ids failed", it)
                    continuation.resumeWithException(it)
                }
            }
        }
    }

    suspend fun searchBucketsByName(name: String): List<Bucket> {
        return withContext(Dispatchers.IO) {
            // Wrapping the name in % makes a substring match, so "tea" becomes "%tea%".
            val query = "%$name%"
            bucketDao.searchByName(query).map {
                toBucket(it)
            }
        }
    }

    suspend fun upsertBucket(
        bucket: Bucket,
        force: Boolean
    ) {
        coroutineScope {
            // The local and remote writes share one timestamp, so both copies record the same
            // update time.
            val timestamp = System.currentTimeMillis()
            // The remote upsert runs alongside the local one unless only the local database is used
            if (!force && !remoteSharedPrefs.isLocalDatabaseOnly()) {
                launch {
                    upsertRemoteBucket(bucket, timestamp)
                }
            } else Logger.d("BucketRepository", "Skip upsert remote bucket due to force use local database only")

            // coroutineScope returns only after the launched remote upsert has finished as well.
            upsertLocalBucket(bucket, timestamp)
        }
    }

    suspend fun upsertBuckets(
        buckets: List<Bucket>,
        force: Boolean
    ) {

        coroutineScope {
            val timestamp = System.currentTimeMillis()
            if (!force && !remoteSharedPrefs.isLocalDatabaseOnly()) {
                launch {
                    upsertRemoteBuckets(buckets, timestamp)
                }
            } else Logger.d("BucketRepository", "Skip upsert remote bucket due to force use local database only")

            // Every bucket in the batch gets the same timestamp.
            buckets.map { bucket ->
                upsertLocalBucket(bucket, timestamp)
            }
        }
    }

}
