/*
 * Reads and writes the profile node at /users/<id>/profile in Firebase Realtime Database, exposing
 * each operation as an RxJava Completable or Single. Each write first gets the user id from
 * getUserIdSingle and builds the node path from it. It then either hands a path-keyed map to the
 * inherited updateChildren or wraps Firebase's own write Task in Completable.create. Success and
 * failure of the writes are logged under TAG. The read checks network availability before fetching
 * the snapshot and maps it to an Optional<User>.
 */
package com.ixvevo.bucketlist.database.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.ixvevo.bucketlist.database.firebase.entity.FbUserProfile
import com.ixvevo.bucketlist.entities.User
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.exceptions.NoFirebaseTokenException
import com.tallatix.evlenia.core.exceptions.UnexpectedException
import com.ixvevo.bucketlist.utils.Optional
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

class FirebaseUserProfile(firebaseDatabase: FirebaseDatabase,
    firebaseAuth: FirebaseAuth) :
    FirebaseDatabaseHelper(firebaseDatabase, firebaseAuth) {

    fun addOrUpdateProfile(profile: User): Completable {
        return getUserIdSingle().flatMapCompletable { userId ->
            val url = "/users/$userId/profile"
            val childData: MutableMap<String, Any> = HashMap()
            // The key is the full profile path rather than a field name, so the whole
            // profile.toMap() result is written as the value at that node.
            childData[url] = profile.toMap()
            updateChildren(childData)
        }.doOnComplete {
            Timber.tag(TAG).i("Add or update user profile firebase: ${profile.email} success")
        }.doOnError { throwable ->
            Timber.tag(TAG).e(throwable, "Add or update user profile firebase ${profile.email} failed")
        }
    }

    fun addOrUpdateProfilePhoto(photoUrl: String) : Completable {

        return getUserIdSingle().flatMapCompletable { userId ->
            val url = "/users/$userId/profile"
            // Firebase's updateChildren merges only the keys in this map, so here only
            // profileImage changes and the other fields under the profile node keep their values.
            val map = mapOf("profileImage" to photoUrl)

            return@flatMapCompletable Completable.create { emitter ->
                val listener = OnCompleteListener<Void> { task ->
                    if (task.isSuccessful) {
                        emitter.onComplete()
                    } else {
                        // A failed Task may carry no exception. UnexpectedException is used in
                        // that case so the Completable still terminates with an error instead of
                        // never completing.
                        task.exception?.let {
                            emitter.onError(it)
                        } ?: run {
                            emitter.onError(UnexpectedException())
                        }
                    }
                }
                databaseReference.child(url)
                    .updateChildren(map)
                    .addOnCompleteListener(listener)
            }
        }.doOnComplete {
            Timber.tag(TAG).i("Add or update user profile photo success")
        }.doOnError { throwable ->
            Timber.tag(TAG).e(throwable, "Add or update user profile photo failed")
        }
    }

    fun addOrUpdateFirebaseToken(token: String) : Completable {
        // An empty token fails fast with NoFirebaseTokenException, without resolving the user id
        // or touching the database.
        if (token.isEmpty()) {
            return Completable.error(NoFirebaseTokenException())
        }
        return getUserIdSingle().flatMapCompletable { userId ->
            val url = "/users/$userId/profile"
            // This is a single-key merge like the photo update, so only the token field under the
            // profile node is replaced.
            val map = mapOf("token" to token)
            return@flatMapCompletable Completable.create { emitter ->
                val listener = OnCompleteListener<Void> { task ->
                    if (task.isSuccessful) {
                        emitter.onComplete()
                    } else {
                        task.exception?.let {
                            emitter.onError(it)
                        } ?: run {
                            emitter.onError(UnexpectedException())
                        }
                    }
                }
                databaseReference.child(url)
                    .updateChildren(map)
                    .addOnCompleteListener(listener)
            }
        }.doOnComplete {
            Timber.tag(TAG).i("Add or update user firebase token success")
        }.doOnError { throwable ->
            Timber.tag(TAG).e(throwable, "Add or update user firebase token failed")
        }
    }

    fun getUserProfile(uuid: String) : Single<Optional<User>> {

        val profileUrl = "/users/$uuid/profile"

        return checkNetworkAvailable().flatMap {
            if (!it) {
                // Throwing inside flatMap is turned by RxJava into an onError of the returned
                // Single, so no retrieveData call is made when the network check emits false.
                throw NetworkNotAvailableException()
            }
            return@flatMap retrieveData(profileUrl)
        }.map { dataSnapShot ->
            val user = dataSnapShot.getValue(FbUserProfile::class.java)
            // A missing profile node yields null from getValue. The Single then emits
            // Optional.empty() rather than failing.
            if (user == null) {
                Optional.empty()
            } else {
                Optional.of(user.convertToEntity())
            }
        }
    }

    companion object {
        private const val TAG = "FirebaseUserProfile"
    }
}
