/*
 * Reads and writes the signed-in user's purchase records in Firestore, mapping each document to
 * PurchaseInfo. The three read methods build a query on the per-user purchases collection, fetch
 * it through getDocuments, and return an empty list both when that yields null and when anything
 * throws, so callers cannot tell an empty history from a failed read. setPurchases instead logs
 * and rethrows, and stores each purchase under its orderId.
 */
package app.firestore

import logging.AppLogger
import app.network.NetworkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.WriteBatch
import com.tallatix.evlenia.core.models.PurchaseInfo

class FirestorePurchaseSource(
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    networkManager: NetworkManager
) : BaseFirestoreRepository(firebaseFirestore, firebaseAuth, networkManager) {

    // Purchases are stored per user under users/{userId}/purchases
    private val collection
        get() = firestore.collection("users").document(currentUserId).collection("purchases")

    companion object {}

    suspend fun getActivePurchases(): List<PurchaseInfo> {
        return try {
            // Firestore equality is type-sensitive, so only documents whose "active" field is the
            // boolean true match; a missing field or a string "true" is skipped.
            val q = collection.whereEqualTo("active", true)
            val querySnapshot = getDocuments(q) ?: return emptyList()
            val purchases = querySnapshot.toObjects(PurchaseInfo::class.java)
            AppLogger.tag("FirestorePurchases")
                .i("Get active purchases success: ${purchases.size} items")
            purchases
        } catch (e: Exception) {
            AppLogger.tag("FirestorePurchases")
                .e("Get active purchases failed: ${e.message}")
            emptyList()
        }
    }

    suspend fun getPurchases(): List<PurchaseInfo> {
        return try {
            // No filter, so every purchase document of the current user is returned, active or
            // not.
            val q = collection
            val querySnapshot = getDocuments(q) ?: return emptyList()
            val purchases = querySnapshot.toObjects(PurchaseInfo::class.java)
            AppLogger.tag("FirestorePurchases").i("Get purchases success: ${purchases.size} items")
            purchases
        } catch (e: Exception) {
            AppLogger.tag("FirestorePurchases").e("Get purchases failed: ${e.message}")
            emptyList()
        }
    }

    suspend fun getPurchasesBySku(sku: String): List<PurchaseInfo> {
        return try {
            val q = collection.whereEqualTo("sku", sku)
            val querySnapshot = getDocuments(q) ?: return emptyList()
            val purchases = querySnapshot.toObjects(PurchaseInfo::class.java)
            AppLogger.tag("FirestorePurchases")
                .i("Get purchases by sku success: ${purchases.size} items")
            purchases
        } catch (e: Exception) {
            AppLogger.tag("FirestorePurchases").e("Get purchases by sku failed: ${e.message}")
            emptyList()
        }
    }

    suspend fun setPurchases(purchases: List<PurchaseInfo>) {
        try {
            // The path is resolved once, before the lambda, so every write of this call lands
            // under the same user.
            val collectionRef = collection
            runTransaction { tx -> addPurchasesToBatch(purchases, collectionRef, tx) }
            AppLogger.tag("FirestorePurchases").i("Set purchases success: ${purchases.size} items")
        } catch (e: Exception) {
            AppLogger.tag("FirestorePurchases").e("Set purchases failed: ${e.message}")
            throw e
        }
    }

    private fun addPurchasesToBatch(
        purchases: List<PurchaseInfo>,
        ref: CollectionReference,
        batch: WriteBatch
    ) {
        for (purchase: PurchaseInfo in purchases) {
            // With orderId as the document id, a purchase whose orderId already exists replaces
            // that document, and two list entries sharing an orderId leave only the later one.
            batch.set(ref.document(purchase.orderId), purchase)
        }
    }
}
