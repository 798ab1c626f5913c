/*
 * Loads the categories stored under the id emitted by getUserId. The id is turned into the path
 * users/<id>/categories, that node is read as a snapshot, and the snapshot is mapped into a
 * key-to-category map.
 */
package com.tallatix.evlenia.core.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.tallatix.evlenia.core.database.firebase.entity.FbCategory
import app.network.NetworkManager
import io.reactivex.Single

class FirebaseCategories(
    firebaseDatabase: FirebaseDatabase,
    firebaseAuth: FirebaseAuth,
    networkManager: NetworkManager
) : BaseFirebaseRepository(firebaseDatabase, firebaseAuth, networkManager) {

    /**
     * A failure in getting the id or reading the snapshot fails the Single, while a missing node
     * gives an empty map.
     */
    fun getAllCategories(): Single<Map<String, FbCategory>> {
        return getUserId()
            .flatMap {
                getDataSnapshot("users/$it/categories")
            }
            .map(AllCategoriesMapper::convert)
    }

    companion object Helper
}
