/*
 * Wraps Firebase Realtime Database and auth calls in RxJava types so that callers subscribe
 * instead of handling listeners and tasks. Every operation starts from the root reference kept in
 * databaseReference and turns the task or listener callbacks into success or error signals. Reads
 * and multi-path updates first run checkNetworkAvailable, so they fail early with
 * NetworkNotAvailableException when the device is offline. Deletes skip that check. The signed-in
 * user's id comes from firebaseAuth at the moment it is read.
 */
package com.ixvevo.bucketlist.database.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.ixvevo.bucketlist.EvleniaApp
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.exceptions.UnexpectedException
import com.ixvevo.bucketlist.utils.DeviceUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

open class FirebaseDatabaseHelper(firebaseDatabase: FirebaseDatabase, firebaseAuth: FirebaseAuth) {
    protected var databaseReference: DatabaseReference
    protected var firebaseAuth: FirebaseAuth

    /**
     * Read again at each access rather than cached, so it follows sign-in changes. It throws
     * LoginRequiredException when no user is signed in.
     */
    private val userId: String
        get() = firebaseAuth.currentUser?.uid ?: throw LoginRequiredException()

    init {
        databaseReference = firebaseDatabase.reference
        this.firebaseAuth = firebaseAuth
    }

    /**
     * The check runs on each subscription, not when the Single is built. The Single emits true or
     * fails, so it never emits false.
     */
    protected fun checkNetworkAvailable(): Single<Boolean> {
        return Single.fromCallable<Boolean> {
            val available = DeviceUtils.isNetworkAvailable(EvleniaApp.instance())
            if (!available) {
                throw NetworkNotAvailableException()
            }
            available
        }
    }

    /**
     * Wrapping the getter in fromCallable turns LoginRequiredException into an onError signal at
     * subscribe time instead of a throw at call time.
     */
    fun getUserIdSingle(): Single<String> {
        return Single.fromCallable {
            return@fromCallable userId
        }
    }

    /**
     * When the task fails without an exception, UnexpectedException is emitted so the Completable
     * still terminates.
     */
    protected fun removeValue(url: String): Completable {
        return Completable.create { emitter ->
            databaseReference
                    .child(url)
                    .removeValue()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            emitter.onComplete()
                        } else {
                            emitter.onError(task.exception ?: UnexpectedException())
                        }
                    }
        }
    }

    /**
     * Control passes through the network check, then through a one-shot listener that emits the
     * value at url once. A cancelled read becomes an error built from DatabaseError.
     */
    protected fun retrieveData(url: String): Single<DataSnapshot> {
        return checkNetworkAvailable()
                .flatMap { available ->
                    Single.create(SingleOnSubscribe<DataSnapshot> { emitter ->
                        val listener = object : ValueEventListener {
                            override fun onDataChange(snapshot: DataSnapshot) {
                                emitter.onSuccess(snapshot)
                            }

                            override fun onCancelled(databaseError: DatabaseError) {
                                emitter.onError(databaseError.toException())
                            }
                        }
                        // Disposing the Single before data arrives detaches the listener from the
                        // same child path.
                        emitter.setCancellable {
                            databaseReference
                                    .child(url)
                                    .removeEventListener(listener)
                        }
                        databaseReference
                                .child(url)
                                .addListenerForSingleValueEvent(listener)
                    })
                }
    }

    /**
     * The keys are paths under the database root, and all the values are sent in a single
     * updateChildren call. For example, the keys "users/a" and "buckets/b" are both written by
     * that one call.
     */
    protected fun updateChildren(values: Map<String, Any>): Completable {
        return checkNetworkAvailable()
                .flatMapCompletable {
                    Completable.create { emitter ->
                        val complete = OnCompleteListener<Void> {
                            task ->
                            if (task.isSuccessful) {
                                emitter.onComplete()
                            } else {
                                emitter.onError(task.exception ?: UnexpectedException())
                            }
                        }
                        databaseReference
                                .updateChildren(values)
                                .addOnCompleteListener(complete)
                    }
                }
    }

    /**
     * Child node names used as path segments under the root reference.
     */
    companion object {
        const val BUCKETS = "buckets"
        const val CATEGORIES = "categories"
        const val INSPIRATIONS = "inspirations_v2"
        const val PROFILE = "profile"
        const val PURCHASES = "purchases"
        const val USERS = "users"
        const val COMMENTS = "comments"
    }
}
