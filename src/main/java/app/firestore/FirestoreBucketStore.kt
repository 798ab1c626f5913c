/*
 * Reads and writes bucket documents under users/{userId}/buckets in Firestore and reads the
 * top-level inspiration-collections collection, mapping the documents to FbBucket and
 * FbInspirationCollection. Every public method runs on Dispatchers.IO and uses currentUserId and
 * the document helpers inherited from BaseFirestoreRepository. The reads handle failure in two
 * ways: getBuckets and getInspirationCollections log the error and return an empty list, while
 * getBucket and getUserBuckets log it and rethrow. Bulk writes pass through chunkList, and each
 * chunk is written by writeBucketsBatch inside its own runTransaction call.
 */
package app.firestore

import app.logging.Logger
import app.network.NetworkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.WriteBatch
import com.tallatix.evlenia.core.database.firebase.entity.FbBucket
import com.tallatix.evlenia.core.database.firebase.entity.FbInspirationCollection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Firestore store for the bucket-related resources - buckets & inspiration-collections.
 */
class FirestoreBucketStore(
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    networkManager: NetworkManager
) : BaseFirestoreRepository(
    firestore = firebaseFirestore,
    firebaseAuth = firebaseAuth,
    networkManager = networkManager
) {
    /**
     * Get a bucket from the passed user's store.
     */
    suspend fun getBucket(userId: String, bucketId: String): FbBucket {
        return withContext(Dispatchers.IO) {
            try {
                val bucketsRef = firestore.collection("users")
                    .document(userId)
                    .collection("buckets")
                val bucketDoc = getDocument(bucketsRef, bucketId)
                // A null document is treated as missing. The exception thrown here is caught
                // below, logged with the path and rethrown, so the caller receives it.
                if (bucketDoc == null) {
                    throw Exception("Bucket ($userId/$bucketId) not found.")
                } else {
                    // A document that toObject cannot map gives null, which is turned into a parse
                    // error that follows the same log-and-rethrow path.
                    val bucket = bucketDoc.toObject(FbBucket::class.java)
                        ?: throw Exception("Cannot parse the bucket result")
                    Logger.logInfo("FirestoreBuckets", "Get bucket success: $bucket")
                    return@withContext bucket
                }
            } catch (e: Exception) {
                Logger.logError(
                    "FirestoreBuckets", "Get bucket ($userId/$bucketId) failed", e
                )
                throw e
            }
        }
    }

    /**
     * Get buckets from the current user's store.
     */
    suspend fun getBuckets(): List<FbBucket> {
        return withContext(Dispatchers.IO) {
            try {
                val bucketsRef = firestore.collection("users")
                    .document(currentUserId)
                    .collection("buckets")
                val bucketDocs = getDocuments(bucketsRef)
                val buckets =
                    bucketDocs?.toObjects(FbBucket::class.java)?.filter {
                        it.uuid.isNullOrEmpty().not()
                    } ?: emptyList()
                Logger.logInfo("FirestoreBuckets", "Get buckets success: ${buckets.size} items")
                return@withContext buckets
            } catch (e: Exception) {
                // The error is swallowed, so the caller cannot tell a failed read from a user who
                // has no buckets.
                Logger.logError("FirestoreBuckets", "Get buckets failed: ${e.message}")
                return@withContext emptyList()
            }
        }
    }

    /**
     * Get buckets from the passed user store.
     */
    suspend fun getUserBuckets(userId: String): List<FbBucket> {
        return withContext(Dispatchers.IO) {
            try {
                val bucketsRef = firestore.collection("users")
                    .document(userId)
                    .collection("buckets")
                val bucketsDocs =
                    getDocuments(bucketsRef)
                // Applies the same uuid filter as getBuckets, but for any given user. Unlike
                // getBuckets, failures are rethrown after logging.
                return@withContext bucketsDocs?.toObjects(FbBucket::class.java)?.filter {
                    it.uuid.isNullOrEmpty().not()
                } ?: emptyList()
            } catch (e: Exception) {
                Logger.logError("FirestoreBuckets", "Get buckets failed", e)
                throw e
            }
        }
    }

    /**
     * Writes one bucket into the current user's collection, using its uuid as the document id, so
     * writing the same uuid again targets the same document. It catches Throwable rather than only
     * Exception, logs it and rethrows it.
     */
    suspend fun setBucket(bucket: FbBucket) {
        return withContext(Dispatchers.IO) {
            try {
                val bucketsRef = firestore.collection("users")
                    .document(currentUserId)
                    .collection("buckets")
                setDocument(bucketsRef, bucket.uuid, bucket)
                Logger.logInfo("FirestoreBuckets", "Set bucket success: $bucket" )
            } catch (e: Throwable) {
                Logger.logError("FirestoreBuckets", "Set bucket failed: ${e.message}")
                throw e
            }
        }
    }

    suspend fun setBuckets(buckets: List<FbBucket>) {
        return withContext(Dispatchers.IO) {
            try {
                val bucketsRef = firestore.collection("users")
                    .document(currentUserId)
                    .collection("buckets")
                // For example, 650 buckets become chunks of 300, 300 and 50, and each chunk gets
                // its own runTransaction call. runBlocking waits for each call before the next
                // chunk starts, so an exception stops the remaining chunks and reaches the catch.
                // An empty list produces no chunks and logs success with 0 items.
                buckets.chunkList().forEach {
                    runBlocking {
                        runTransaction { transaction ->
                            writeBucketsBatch(it, bucketsRef, transaction)
                        }
                    }
                }
                Logger.logInfo("FirestoreBuckets", "Set buckets success: ${buckets.size} items")
            } catch (e: Exception) {
                Logger.logError("FirestoreBuckets", "Set buckets failed: size ${buckets.size} ${e.message}")
                throw e
            }
        }
    }

    /**
     * Get inspiration collections.
     */
    suspend fun getInspirationCollections(): List<FbInspirationCollection> {
        return withContext(Dispatchers.IO) {
            try {
                val inspirationCollectionsRef = firestore.collection("inspiration-collections")
                val inspirationCollectionsDocs =
                    getDocuments(inspirationCollectionsRef)
                val collections =
                    inspirationCollectionsDocs?.toObjects(FbInspirationCollection::class.java)
                        ?: emptyList()
                Logger.logInfo("FirestoreBuckets", "Get inspiration collections success: ${collections.size} items")
                return@withContext collections
            } catch (e: Exception) {
                Logger.logError("FirestoreBuckets", "Get inspiration collections failed: ${e.message}")
                return@withContext emptyList()
            }
        }
    }

    /**
     * Adds one set per bucket to the given WriteBatch, keyed by uuid. Nothing is committed here;
     * that depends on the caller's runTransaction.
     */
    private fun writeBucketsBatch(
        buckets: List<FbBucket>,
        reference: CollectionReference,
        transaction: WriteBatch
    ) {
        buckets.forEach {
            transaction.set(reference.document(it.uuid), it)
        }
    }

    private fun List<FbBucket>.chunkList(): List<List<FbBucket>> {
        // toList makes a copy, so the sublists below are views of that copy and not of the
        // caller's list.
        val randomList = toList()
        // Split into consecutive sub-lists of at most BATCH_SIZE items.
        val chunks = ArrayList<List<FbBucket>>()
        var start = 0
        while (start < randomList.size) {
            // end can run past the list size. The next line clamps it, so 650 items give the
            // ranges 0–300, 300–600 and 600–650.
            val end = start + BATCH_SIZE
            chunks.add(randomList.subList(start, if (end < randomList.size) end else randomList.size))
            start = end
        }
        return chunks
    }

    companion object {
        // Chunk size when processing list in batches.
        private const val BATCH_SIZE = 300
    }
}
