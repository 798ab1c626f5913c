/*
 * Stores, fetches, removes and pages inspirations in Firestore, converting between Inspiration and
 * FbInspiration at each boundary. Both page queries share getInspirations, which caps every page
 * at the size read from remote shared preferences. Paging is by value: the caller passes the bound
 * for the next page rather than a cursor.
 */
package com.ixvevo.bucketlist.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.ixvevo.bucketlist.database.firebase.entity.FbInspiration
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs
import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.utils.Optional
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Inspirations in the Firestore collection "inspirations", keyed by uuid.
 */
class FirestoreInspirations(
    firestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    private val remoteSharedPrefs: RemoteSharedPrefs
) :
    FirestoreHelper(firestore, firebaseAuth) {

    /**
     * A getter, so each use builds a fresh reference to the collection.
     */
    private val collection get() = firestore.collection("inspirations")

    fun addOrUpdateInspiration(inspiration: Inspiration): Completable =
        addDocument(collection, inspiration.uuid, inspiration.toFbEntity())

    /**
     * Empty when the document is absent or does not convert to an FbInspiration.
     */
    fun getInspiration(uuid: String): Single<Optional<Inspiration>> =
        getDocument(collection, uuid).map { document ->
            val inspiration = if (document.isPresent) document.get().toObject(FbInspiration::class.java)?.toEntity() else null
            if (inspiration != null) Optional.of(inspiration) else Optional.empty()
        }

    fun removeInspiration(uuid: String): Completable = removeDocument(collection, uuid)

    /**
     * One page of the most added inspirations below the given count, most added first.
     */
    fun getHotInspirations(maxTotalAdded: Long): Single<List<Inspiration>> = getInspirations(
        collection.whereLessThan("totalAddedToBucketsList", maxTotalAdded)
            .orderBy("totalAddedToBucketsList", Query.Direction.DESCENDING)
    )

    /**
     * One page of the newest inspirations created before the given time, newest first.
     */
    fun getNewInspirations(maxCreatedDate: Long): Single<List<Inspiration>> = getInspirations(
        collection.whereLessThan("createdDate", maxCreatedDate)
            .orderBy("createdDate", Query.Direction.DESCENDING)
    )

    /**
     * The limit is applied after the filter and order, so each page holds at most
     * getInspirationsPerPage items. Example: with 20 per page and the last shown item created at
     * time T, passing T to getNewInspirations returns up to 20 items created strictly before T.
     */
    private fun getInspirations(query: Query): Single<List<Inspiration>> =
        getDocuments(query.limit(remoteSharedPrefs.getInspirationsPerPage().toLong())).map { snapshot ->
            if (snapshot.isPresent) snapshot.get().toObjects(FbInspiration::class.java).map { it.toEntity() } else emptyList()
        }
}
