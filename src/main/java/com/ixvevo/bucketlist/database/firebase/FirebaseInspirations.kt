/*
 * Reads and writes inspiration records under the "inspirations_v2" node of a Firebase Realtime
 * Database and returns each operation as an RxJava Single or Completable. The paged list queries
 * build a Firebase Query and pass it to getInspirations. That method reads the query once and
 * turns each child into an Inspiration. Writes go through updateChildren and single reads through
 * retrieveData, both inherited from FirebaseDatabaseHelper. Removal wraps the removeValue task
 * directly.
 */
package com.ixvevo.bucketlist.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.ixvevo.bucketlist.database.firebase.entity.FbInspiration
import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.utils.Optional
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

class FirebaseInspirations(firebaseDatabase: FirebaseDatabase, firebaseAuth: FirebaseAuth):FirebaseDatabaseHelper(firebaseDatabase, firebaseAuth) {

    companion object {
        private const val TAG = "FirebaseInspirations"
    }

    /**
     * Each subscription emits one list, because addListenerForSingleValueEvent fires only once.
     * Children that are null or convert to null are dropped by mapNotNull, so the list can be
     * shorter than the query limit.
     */
    private fun getInspirations(query: Query): Single<List<Inspiration>> {
        return Single.create { subscriber ->
            val listener = object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    subscriber.onError(databaseError.toException())
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val entries = dataSnapshot.children.mapNotNull { snapshot ->
                        snapshot.getValue(FbInspiration::class.java)?.toEntity()
                    }
                    subscriber.onSuccess(entries)
                }
            }
            // This is set before the listener is attached, so disposing the Single before the read
            // returns removes the listener from the query.
            subscriber.setCancellable {
                query.removeEventListener(listener)
            }

            query.addListenerForSingleValueEvent(listener)
        }
    }

    fun addOrUpdateInspiration(inspiration: Inspiration): Completable {
        val postValue = inspiration.toFbEntity().toMap()

        val childUpdates = HashMap<String, Any>()
        // The key is a path such as "/inspirations_v2/<uuid>", so the update writes postValue at
        // that one record's location.
        childUpdates[String.format("/%s/%s", "inspirations_v2", inspiration.uuid)] = postValue
        return updateChildren(childUpdates)
                .doOnComplete {
                    Timber.tag(TAG).i("Add or update inspiration firebase: ${inspiration.uuid} --- ${inspiration.title} success")
                }.doOnError {
                    Timber.tag(TAG).e(it, "Add or update inspiration firebase ${inspiration.uuid} --- ${inspiration.title} failed")
                }
    }

    /**
     * Pages by totalAddedToBucketsList. A negative oldestValueLoaded loads the itemsPerPage
     * highest counts. Otherwise endAt caps the range, and endAt is inclusive. For example, 12 and
     * 10 give the ten largest counts at or below 12, including items whose count is exactly 12.
     */
    fun getHotInspirations(oldestValueLoaded: Long, itemsPerPage: Int): Single<List<Inspiration>> {
        val ref = databaseReference.child("inspirations_v2")
        val query = if (oldestValueLoaded < 0) {
            ref.limitToLast(itemsPerPage)
                    .orderByChild("totalAddedToBucketsList")
        } else {
            ref.limitToLast(itemsPerPage)
                    .orderByChild("totalAddedToBucketsList")
                    .endAt(oldestValueLoaded.toDouble())
        }
        return getInspirations(query)
    }

    fun getInspiration(uuid: String): Single<Optional<Inspiration>> {
        // Gives an empty Optional when the node is missing or does not convert to an
        // FbInspiration.
        return retrieveData(String.format("%s/%s", "inspirations_v2", uuid))
                .map { snapshot ->
                    val inspiration = snapshot.getValue(FbInspiration::class.java)?.toEntity()
                    if (inspiration != null) Optional.of(inspiration) else Optional.empty()
                }
    }

    /**
     * Uses the same paging as getHotInspirations, but ordered by createdDate, so oldestValueLoaded
     * is a createdDate value.
     */
    fun getNewInspirations(oldestValueLoaded: Long, itemsPerPage: Int): Single<List<Inspiration>> {
        val ref = databaseReference.child("inspirations_v2")
        val query = if (oldestValueLoaded < 0) {
            ref.limitToLast(itemsPerPage)
                    .orderByChild("createdDate")
        } else {
            ref.limitToLast(itemsPerPage)
                    .orderByChild("createdDate")
                    .endAt(oldestValueLoaded.toDouble())
        }
        return getInspirations(query)
    }

    fun getRandomInspirations(itemsPerPage: Int): Single<List<Inspiration>> {
        val ref = databaseReference.child("inspirations_v2")
        // With no orderBy, Firebase orders by key, so this returns the first itemsPerPage children
        // by key.
        val query = ref.limitToFirst(itemsPerPage)
        return getInspirations(query)
    }


    fun removeInspiration(uuid: String): Completable {
        return Completable.create { subscriber ->
            databaseReference.child("inspirations_v2").child(uuid).removeValue()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            subscriber.onComplete()
                            Timber.tag(TAG).i("Remove inspiration success: $uuid")
                        } else {
                            // task.exception may be null on a failed task, so a generic exception
                            // makes sure onError always receives one.
                            val error = task.exception ?: Exception("Remove inspiration failed")
                            subscriber.onError(error)
                            Timber.tag(TAG).e(error, "Remove inspiration failed: $uuid")
                        }
                    }
        }
    }

}
