/*
 * Reads purchase data for the id emitted by getUserId. The id becomes /purchases/<id>, that node
 * is read as a snapshot, and the snapshot is mapped to a map of PurchaseInfo.
 */
package com.tallatix.evlenia.core.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.tallatix.evlenia.core.models.PurchaseInfo
import app.network.NetworkManager
import io.reactivex.Single

class FirebasePurchases(
    firebaseDatabase: FirebaseDatabase,
    firebaseAuth: FirebaseAuth,
    networkManager: NetworkManager
) : BaseFirebaseRepository(firebaseDatabase, firebaseAuth, networkManager) {

    /**
     * doOnError only logs, so the error still reaches the subscriber, and a missing node gives an
     * empty map.
     */
    fun getPurchase(): Single<Map<String, PurchaseInfo>> =
        getUserId()
            .map(PurchasePathBuilder::buildPurchasePath)
            .flatMap { getDataSnapshot(it) }
            .map(PurchaseSnapshotMapper::convert)
            .doOnError(PurchaseErrorLogger::logError)

    companion object Helper {
        const val TAG = "FirebasePurchases"
    }
}
