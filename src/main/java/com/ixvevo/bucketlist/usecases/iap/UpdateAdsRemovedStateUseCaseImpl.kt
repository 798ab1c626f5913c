/*
 * Decides whether ads stay hidden by combining the sign-in state, a flag cached in shared
 * preferences, Play Billing purchases and a purchase record kept in Firebase. A found "remove_ads"
 * purchase is consumed and recorded in Firebase before the flag is set. Otherwise, or when a
 * billing step fails, the Firebase record alone decides the flag.
 */
package com.ixvevo.bucketlist.usecases.iap

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.ixvevo.bucketlist.billing.BillingHelper
import com.ixvevo.bucketlist.billing.connect
import com.ixvevo.bucketlist.billing.consumePurchase
import com.ixvevo.bucketlist.billing.getPurchases
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.database.firebase.FirebasePurchases
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.tallatix.evlenia.core.models.PurchaseInfo
import io.reactivex.Completable
import kotlin.random.Random
import kotlin.ranges.IntRange
import kotlin.ranges.random
import timber.log.Timber
import javax.inject.Inject

class UpdateAdsRemovedStateUseCaseImpl @Inject constructor(
    private val firebaseAuthentication: FirebaseAuthentication,
    private val firebasePurchases: FirebasePurchases,
    private val billingHelper: BillingHelper,
    private val sharedPrefs: EvleniaSharedPrefs
) : UpdateAdsRemovedStateUseCase {

    companion object {
        private const val TAG = "UpdateAdsRemovedState"
    }

    /**
     * Writes the Firebase result into the cached flag, so this path can also turn ads back on; the
     * boolean is then dropped, leaving only completion.
     */
    private fun checkAdsRemovedState(): Completable {
        return firebasePurchases.getPurchase()
                .map {
                    FirebasePurchases.isAlreadyPurchasedRemoveAds(it)
                }
                .doOnSuccess {
                    sharedPrefs.isAdsRemoved = it
                }
                .ignoreElement()
    }

    private fun restorePurchase(purchase: Purchase): Completable {
        Timber.tag(TAG).i("Restore not yet acknowledged purchase: ${purchase.sku}")
        // The Firebase record and the flag are written only after consume completes, so a failed
        // consume changes neither and execute falls back to the Firebase check.
        return billingHelper.consumePurchase(purchase)
                .andThen(firebasePurchases.addPurchase(PurchaseInfo(purchase, BillingClient.SkuType.INAPP)))
                .doOnComplete {
                    sharedPrefs.isAdsRemoved = true
                }
    }

    // Roughly one in three calls re-verifies an already removed-ads state
    private fun willPerformPureCheck(): Boolean {
        // Draws from 0..100 inclusive (101 values), and the 34 multiples of 3 from 0 to 99 pass,
        // about 33.7%.
        return (IntRange(0, 100).random(Random) % 3 == 0)
    }

    override fun execute(): Completable {
        return when {
            firebaseAuthentication.getUser() == null -> {
                // Cleared before returning so that a flag stored earlier does not hide ads for a
                // guest.
                sharedPrefs.isAdsRemoved = false
                Timber.tag(TAG).i("Guest User: Enable ads!")
                Completable.complete()
            }
            // A false flag always goes to billing, while a true flag is rechecked only when the
            // random draw passes.
            sharedPrefs.isAdsRemoved && !willPerformPureCheck() -> {
                Timber.tag(TAG).i("Ads is removed and not perform pure check!")
                Completable.complete()
            }
            else -> billingHelper.connect()
                    .andThen(billingHelper.getPurchases())
                    .flatMapCompletable { purchases ->
                        purchases.find { it.sku == "remove_ads" }?.let { restorePurchase(it) }
                                ?: checkAdsRemovedState()
                    }
                    .onErrorResumeNext {
                        // Errors from connecting, listing purchases or restoring all end up here,
                        // and the Firebase record decides the flag instead.
                        Timber.tag(TAG).e(it, "Check pending purchased failed")
                        checkAdsRemovedState()
                    }
        }
    }
}
