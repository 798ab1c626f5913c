/*
 * Loads and records the user's store purchases in the Realtime Database and decides from them
 * whether remove-ads was bought.
 */
package com.ixvevo.bucketlist.database.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.tallatix.evlenia.core.database.firebase.PurchaseSnapshotMapper
import com.tallatix.evlenia.core.models.PurchaseInfo
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

/**
 * The user's purchases under /purchases/<userId>, keyed by order id.
 */
class FirebasePurchases(firebaseDatabase: FirebaseDatabase, firebaseAuth: FirebaseAuth) :
    FirebaseDatabaseHelper(firebaseDatabase, firebaseAuth) {

    /**
     * Resolves the signed-in user's id first, then reads that user's purchases through the
     * overload below.
     */
    fun getPurchase(): Single<Map<String, PurchaseInfo>> = getUserIdSingle().flatMap { getPurchase(it) }

    fun getPurchase(userUuid: String): Single<Map<String, PurchaseInfo>> =
        retrieveData("$PURCHASES/$userUuid").map(PurchaseSnapshotMapper::convert)

    /**
     * The PurchaseInfo object itself is written, not a map. doOnError sits after
     * flatMapCompletable, so a failure to get the user id is logged too.
     */
    fun addPurchase(purchase: PurchaseInfo): Completable = getUserIdSingle().flatMapCompletable { userId ->
        updateChildren(mapOf("/$PURCHASES/$userId/${purchase.orderId}" to purchase))
    }.doOnError { Timber.tag(TAG).e(it, "Add purchase ${purchase.orderId} failed") }

    companion object {
        private const val TAG = "FirebasePurchases"
        /**
         * Compared against each purchase's sku. An empty map yields false, and so does a matching
         * sku that is not paid.
         */
        private const val REMOVE_ADS_SKU = "remove_ads"

        /**
         * True when a paid remove-ads purchase is among the user's purchases.
         */
        fun isAlreadyPurchasedRemoveAds(purchases: Map<String, PurchaseInfo>): Boolean =
            purchases.values.any { it.sku == REMOVE_ADS_SKU && it.isPaid }
    }
}
