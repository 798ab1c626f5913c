/*
 * Keeps user profiles in a local Room table and mirrors them to a remote Firebase profile through
 * RxJava streams. Writes go to the local row first and then to the remote profile. Reading the
 * current user pulls the remote profile, stores it locally, and then returns the local row. Photo
 * and token updates write nothing when the stored value already matches.
 */
package com.ixvevo.bucketlist.repositories

import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.database.firebase.FirebaseUserProfile
import com.ixvevo.bucketlist.database.room.dao.UserDao
import com.ixvevo.bucketlist.entities.User
import com.tallatix.evlenia.core.database.firebase.LoginRequiredException
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.ixvevo.bucketlist.utils.Optional
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

class UserRepositoryImpl @Inject constructor(
    private val userDao: UserDao,
    private val firebaseUserProfile: FirebaseUserProfile,
    private val firebaseAuthentication: FirebaseAuthentication,
    private val schedulers: SchedulersProvider
) : UserRepository {

    private fun upsertLocal(user: User): Completable = Completable.fromAction {
        val roomUser = user.toRoomEntity()
        val result = userDao.insert(roomUser)
        // Insert was not performed, so the existing row is updated instead
        if (result == -1L) {
            userDao.update(roomUser)
        }
    }

    /**
     * Emissions after the remote write continue on the io scheduler, so later chained work does
     * not run on the Firebase callback thread.
     */
    private fun upsertRemote(user: User): Completable = firebaseUserProfile
        .addOrUpdateProfile(user)
        .onErrorResumeNext {
            // A missing login counts as success, so a local upsert still completes while signed
            // out; every other error fails the stream.
            if (it is LoginRequiredException) {
                Completable.complete()
            } else {
                Completable.error(it)
            }
        }
        .observeOn(schedulers.io())

    override fun deleteAll(): Completable = Completable.fromAction { userDao.deleteAll() }

    override fun getByEmail(email: String): Single<Optional<User>> = Single
        .fromCallable {
            val roomUser = userDao.getByEmail(email)
            Optional.of(roomUser?.toEntity())
        }

    override fun getCurrentUser(): Single<Optional<User>> {
        val firebaseUser = firebaseAuthentication.getUser()
        return if (firebaseUser != null) {
            firebaseUserProfile.getUserProfile(firebaseUser.uid)
                .observeOn(schedulers.io())
                .doOnSuccess {
                    if (it.isPresent) {
                        val currentDbUser = it.get()
                        // Identity fields always come from the auth session rather than the stored
                        // profile; a null email or phone number is saved as an empty string.
                        val updatedUser = currentDbUser.copy(
                            id = firebaseUser.uid,
                            email = firebaseUser.email ?: "",
                            phoneNumber = firebaseUser.phoneNumber ?: ""
                        )
                        userDao.upsert(updatedUser.toRoomEntity())
                    }
                }
                .onErrorResumeNext {
                    // Going offline yields an empty Optional, but the map that follows still reads
                    // the local row by uid, so a cached user is returned instead of an error.
                    if (it is NetworkNotAvailableException) {
                        Single.just(Optional.empty<User>())
                    } else {
                        Single.error(it)
                    }
                }
                .map { Optional.of(userDao.getById(firebaseUser.uid)?.toEntity()) }
        } else {
            // With no signed-in user, the database is never queried.
            Single.just(Optional.empty())
        }
    }

    /**
     * Returns an empty string when nobody is signed in.
     */
    override fun getCurrentUserId(): String = firebaseAuthentication.getUser()?.uid ?: ""

    override fun upsert(user: User, skipRemote: Boolean): Completable {
        return if (skipRemote) {
            upsertLocal(user)
        } else {
            // The remote write starts only after the local write completes, so a local failure
            // skips it.
            upsertLocal(user).andThen(upsertRemote(user))
        }
    }

    override fun upsertProfilePhoto(photoUrl: String): Completable {
        // A missing user or an unchanged photo empties the stream, and the Completable then
        // finishes without a remote call.
        return getCurrentUser().filter { it.isPresent }
            .map { it.get() }
            .filter { it.profileImage != photoUrl }
            .map {
                userDao.updateProfileImage(it.id, photoUrl)
                Timber.tag(TAG).i("Update profile image local: ${it.id}---$photoUrl")
            }
            .flatMapCompletable { firebaseUserProfile.addOrUpdateProfilePhoto(photoUrl) }
    }

    override fun upsertToken(email: String, token: String): Completable {
        // Follows the same filter chain as the photo update, but it finds the user by email
        // instead of the current session.
        return getByEmail(email).filter { it.isPresent }
            .map { it.get() }
            .filter { it.token != token }
            .map {
                userDao.updateToken(email, token)
                Timber.tag(TAG).i("Update token local: $email")
            }
            .flatMapCompletable { firebaseUserProfile.addOrUpdateFirebaseToken(token) }
    }

    companion object {
        private const val TAG = "UserRepository"
    }
}
