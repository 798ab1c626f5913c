/*
 * Adapts BillingHelper's callback-style calls into RxJava Completable and Single sources. Each
 * extension calls the same-named BillingHelper member with lambdas that forward success to the
 * emitter and turn error codes into exceptions via BillingHelperImpl.errorCodeToException,
 * discarding the message.
 */
package com.ixvevo.bucketlist.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Only the connection outcome reaches the Completable; purchase updates go to the optional
 * callbacks, so they can fire after it has completed.
 */
fun BillingHelper.connect(
    onPurchasedSuccess: ((List<Purchase>) -> Unit)? = null,
    onPurchasedFailed: ((Int, String) -> Unit)? = null
) = Completable.create { emitter ->
    connect(
        {
            emitter.onComplete()
        },
        { code, _ ->
            emitter.onError(BillingHelperImpl.errorCodeToException(code))
        },
        { purchases ->
            onPurchasedSuccess?.invoke(purchases)
        },
        { responseCode, debugMessage ->
            onPurchasedFailed?.invoke(responseCode, debugMessage)
        }
    )
}

fun BillingHelper.consumePurchase(
    purchase: Purchase
) = Completable.create { emitter ->
    consumePurchase(
        purchase,
        {
            emitter.onComplete()
        },
        { code, _ ->
            emitter.onError(BillingHelperImpl.errorCodeToException(code))
        }
    )
}

/**
 * Emits the purchase list that BillingHelper delivers as the Single's single value.
 */
fun BillingHelper.getPurchases() = Single.create<List<Purchase>> { emitter ->
    getPurchases(
        { purchases ->
            emitter.onSuccess(purchases)
        },
        { code, _ ->
            emitter.onError(BillingHelperImpl.errorCodeToException(code))
        }
    )
}

fun BillingHelper.getSku(
    sku: String
) = Single.create<SkuDetails> { emitter ->
    getSku(
        sku,
        { skuDetails ->
            if (skuDetails != null) {
                emitter.onSuccess(skuDetails)
            } else {
                // A null SkuDetails becomes SkuNotFound carrying the requested sku, so subscribers
                // never receive null.
                emitter.onError(BillingException.SkuNotFound(sku))
            }
        },
        { code, _ ->
            emitter.onError(BillingHelperImpl.errorCodeToException(code))
        }
    )
}
