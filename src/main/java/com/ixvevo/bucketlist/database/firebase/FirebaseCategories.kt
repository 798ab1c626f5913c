package com.ixvevo.bucketlist.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.ixvevo.bucketlist.entities.Category
import io.reactivex.Completable

/**
 * The user's categories under /users/<userId>/categories, keyed by category id.
 */
class FirebaseCategories(firebaseDatabase: FirebaseDatabase, firebaseAuth: FirebaseAuth) :
    FirebaseDatabaseHelper(firebaseDatabase, firebaseAuth) {

    /**
     * Writes all categories in one multi-path update; an empty list writes nothing.
     */
    fun addOrUpdateCategories(categories: List<Category>): Completable {
        // Returning early skips the user id lookup, so an empty list completes without depending
        // on a signed-in user.
        if (categories.isEmpty()) {
            return Completable.complete()
        }
        return getUserIdSingle().flatMapCompletable { userId ->
            updateChildren(categories.associate { "/$USERS/$userId/$CATEGORIES/${it.uuid}" to it.toMap() })
        }
    }
}
