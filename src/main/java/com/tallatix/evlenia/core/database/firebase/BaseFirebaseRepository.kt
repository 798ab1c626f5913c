package com.tallatix.evlenia.core.database.firebase

import app.network.NetworkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.tallatix.evlenia.core.exceptions.UnexpectedException
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Rx helpers over the Realtime Database root for the repositories that extend it. Reads and writes
 * fail with NetworkNotAvailableException while offline.
 */
abstract class BaseFirebaseRepository(
    firebaseDatabase: FirebaseDatabase,
    private val firebaseAuth: FirebaseAuth,
    private val networkManager: NetworkManager,
) {
    private val databaseReference = firebaseDatabase.reference

    /**
     * Emits the signed-in user's id, or fails with LoginRequiredException when nobody is signed in.
     */
    protected fun getUserId(): Single<String> = Single.fromCallable {
        firebaseAuth.currentUser?.uid ?: throw LoginRequiredException()
    }

    private fun checkNetworkAvailable(): Single<Boolean> = Single.fromCallable {
        if (!networkManager.isNetworkAvailable()) throw NetworkNotAvailableException()
        true
    }

    /**
     * Reads the node at the path once.
     */
    protected fun getDataSnapshot(path: String): Single<DataSnapshot> =
        checkNetworkAvailable().flatMap {
            Single.create<DataSnapshot> { emitter ->
                databaseReference.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        emitter.onSuccess(snapshot)
                    }

                    override fun onCancelled(error: DatabaseError) {
                        emitter.onError(error.toException())
                    }
                })
            }
        }

    /**
     * Writes several nodes together; the keys are paths from the database root.
     */
    protected fun updateChildren(values: Map<String, Any>): Completable =
        checkNetworkAvailable().flatMapCompletable {
            Completable.create { emitter ->
                databaseReference.updateChildren(values).addOnCompleteListener { task ->
                    if (task.isSuccessful) emitter.onComplete()
                    else emitter.onError(task.exception ?: UnexpectedException())
                }
            }
        }
}
