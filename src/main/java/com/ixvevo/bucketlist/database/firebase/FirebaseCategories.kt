package com.ixvevo.bucketlist.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.tallatix.evlenia.core.database.firebase.AllCategoriesMapper
import com.tallatix.evlenia.core.database.firebase.entity.FbCategory
import io.reactivex.Single

/**
 * The user's categories under /users/<userId>/categories, keyed by category id.
 */
class FirebaseCategories(firebaseDatabase: FirebaseDatabase, firebaseAuth: FirebaseAuth) :
    FirebaseDatabaseHelper(firebaseDatabase, firebaseAuth) {

    fun getAllCategories(): Single<Map<String, FbCategory>> =
        getUserIdSingle().flatMap { retrieveData("$USERS/$it/$CATEGORIES") }.map(AllCategoriesMapper::convert)
}
