package com.ixvevo.bucketlist.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.ixvevo.bucketlist.entities.Category
import com.tallatix.evlenia.core.database.firebase.AllCategoriesMapper
import com.tallatix.evlenia.core.database.firebase.entity.FbCategory
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The user's categories under /users/<userId>/categories, keyed by category id.
 */
class FirebaseCategories(firebaseDatabase: FirebaseDatabase, firebaseAuth: FirebaseAuth) :
    FirebaseDatabaseHelper(firebaseDatabase, firebaseAuth) {

    fun getAllCategories(): Single<Map<String, FbCategory>> =
        getUserIdSingle().flatMap { retrieveData("$USERS/$it/$CATEGORIES") }.map(AllCategoriesMapper::convert)

    /**
     * Writes all categories in one multi-path update; an empty list writes nothing.
     */
    fun addOrUpdateCategories(categories: List<Category>): Completable {
        if (categories.isEmpty()) {
            return Completable.complete()
        }
        return getUserIdSingle().flatMapCompletable { userId ->
            updateChildren(categories.associate { "/$USERS/$userId/$CATEGORIES/${it.uuid}" to it.toMap() })
        }
    }
}
