/*
 * Reads and writes inspiration documents in the Firestore "inspirations" collection through the
 * document helpers inherited from BaseFirestoreRepository. Each public suspend method logs its
 * success or failure under the "FirestoreInspirations" tag and rethrows any caught exception, so
 * callers still have to handle failures. The two list queries take their page size from the
 * Settings instance and go through queryInspirations, which maps the results to FbInspiration
 * objects. Paging works by passing a value from the last page as the exclusive upper bound of the
 * next call.
 */
package app.firestore

import app.network.NetworkManager
import app.settings.Settings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.tallatix.evlenia.core.database.firebase.entity.FbInspiration
import timber.log.Timber

/**
 * The firestore handle comes from the base class; remoteSharedPrefs is read here only for the
 * inspirationsPerPage page size.
 */
class FirestoreInspirationRepository(
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    private val remoteSharedPrefs: Settings,
    networkManager: NetworkManager
) : BaseFirestoreRepository(firebaseFirestore, firebaseAuth, networkManager) {

    suspend fun addInspiration(inspiration: FbInspiration) {
        try {
            // The uuid is used as the document id, and a null uuid is passed on as an empty
            // string.
            setDocument(
                firestore.collection("inspirations"),
                inspiration.uuid ?: "", inspiration
            )
            Timber.tag("FirestoreInspirations").i("Add inspiration success: $inspiration")
        } catch (e: Exception) {
            Timber.tag("FirestoreInspirations").e("Add inspiration failed: ${e.message}")
            throw e
        }
    }

    /**
     * With a page size of 3 and maxTotalAdded 10, stored counts {12, 9, 8, 8, 3} yield 9, 8, 8.
     */
    suspend fun getHotInspirations(maxTotalAdded: Long): List<FbInspiration> {
        return try {
            // Only documents with strictly fewer adds than maxTotalAdded match, most-added first;
            // the page size comes from the inspirationsPerPage setting.
            val query =
                firestore.collection("inspirations").whereLessThan("totalAddedToBucketsList", maxTotalAdded)
                    .orderBy("totalAddedToBucketsList", Query.Direction.DESCENDING)
                    .limit(remoteSharedPrefs.inspirationsPerPage.toLong())
            // The logged size can be smaller than the page size, because entries without a uuid
            // are removed after the limit is applied.
            queryInspirations(query).also {
                Timber.tag("FirestoreInspirations").i(
                    "Get hot inspirations success: maxTotalAdded=$maxTotalAdded, result=${it.size}"
                )
            }
        } catch (e: Exception) {
            Timber.tag("FirestoreInspirations").e("Get hot inspirations failed: ${e.message}")
            throw e
        }
    }

    suspend fun getInspiration(id: String): FbInspiration? {
        return try {
            // Returns null when getDocument gives no snapshot or toObject yields nothing.
            val result = getDocument(firestore.collection("inspirations"), id)?.toObject(FbInspiration::class.java)
            Timber.tag("FirestoreInspirations").i("Get inspiration success: $id - $result")
            result
        } catch (e: Exception) {
            Timber.tag("FirestoreInspirations").e("Get inspiration failed: ${e.message}")
            throw e
        }
    }

    /**
     * With a page size of 2 and maxCreatedDate 450, dates {500, 400, 300} yield 400 and 300; a
     * next call with 300 continues with older items.
     */
    suspend fun getNewInspirations(maxCreatedDate: Long): List<FbInspiration> {
        return try {
            // Strictly older than maxCreatedDate, newest first, so passing a known date pages on
            // from it.
            val query = firestore.collection("inspirations").whereLessThan("createdDate", maxCreatedDate)
                .orderBy("createdDate", Query.Direction.DESCENDING)
                .limit(remoteSharedPrefs.inspirationsPerPage.toLong())
            queryInspirations(query).also {
                Timber.tag("FirestoreInspirations").i(
                    "Get new inspirations success: maxCreatedDate=$maxCreatedDate, result=${it.size}"
                )
            }
        } catch (e: Exception) {
            Timber.tag("FirestoreInspirations").e("Get new inspirations failed: ${e.message}")
            throw e
        }
    }

    suspend fun removeInspiration(id: String) {
        try {
            deleteDocument(firestore.collection("inspirations"), id)
            Timber.tag("FirestoreInspirations").i("Remove inspiration success: $id")
        } catch (e: Exception) {
            Timber.tag("FirestoreInspirations").e("Remove inspiration failed: ${e.message}")
            throw e
        }
    }

    // Runs the query and drops entries without a uuid
    private suspend fun queryInspirations(query: Query): List<FbInspiration> {
        return try {
            // A null result from getDocuments becomes an empty list instead of null.
            getDocuments(query)?.toObjects(FbInspiration::class.java)
                ?.filterNot { it.uuid.isNullOrEmpty() } ?: emptyList()
        } catch (e: Exception) {
            Timber.tag("FirestoreInspirations").e("Get inspirations failed: ${e.message}")
            throw e
        }
    }

    companion object
}
