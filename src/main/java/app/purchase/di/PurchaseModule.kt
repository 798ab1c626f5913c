/*
 * Builds the billing objects for the purchase feature. One method wires a BillingManager to the
 * Firestore purchase source and the user repository, and the other returns a LegacyBillingPrefs
 * behind the BillingPrefs interface.
 */
package app.purchase.di

import android.content.Context
import app.firestore.FirestorePurchaseSource
import billing.BillingManager
import billing.prefs.BillingPrefs
import billing2.LegacyBillingPrefs
import com.tallatix.evlenia.core.repositories.UserRepository

class PurchaseModule {

    /**
     * Returns a new BillingManager on each call; nothing here caches it.
     */
    fun providePurchaseManager(
        firestorePurchases: FirestorePurchaseSource,
        userRepository: UserRepository
    ) = BillingManager(firestorePurchases, userRepository)

    /**
     * Each call creates a new LegacyBillingPrefs for the given context.
     */
    fun provideBillingWrapper(context: Context): BillingPrefs = LegacyBillingPrefs(context)
}
