/*
 * Fetches sku details as a suspending call and returns them ordered by subscription length. If the
 * billing manager is not ready, it is initialized first. The details callback sorts the list and
 * resumes the coroutine. Any error from initialization or from the query resumes it with that
 * exception.
 */
package app.billing.usecase

import android.app.Activity
import billing.BillingManager
import billing.ProductType
import billing.SkuDetail
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SkuPurchaseLauncher(private val billingManager: BillingManager) : LoadSubscriptionsSkuDetails {

    override suspend fun purchaseSkus(
        activity: Activity,
        skus: List<String>,
        productType: ProductType
    ): List<SkuDetail> {
        return suspendCancellableCoroutine { continuation ->

            val skuDetailsCallback = SkuDetailsCallback(continuation)
            val errorCallback = ResumeWithErrorCallback(continuation)

            // When the manager is not ready, the query runs inside initialize's success callback,
            // so it starts only after setup; one error callback serves both steps.
            if (!billingManager.isReady()) {
                billingManager.initialize(
                    activity,
                    {
                        billingManager.querySkuDetails(skus, productType, skuDetailsCallback, errorCallback)
                    },
                    errorCallback
                )
            } else {
                billingManager.querySkuDetails(skus, productType, skuDetailsCallback, errorCallback)
            }
        }
    }

    private class SkuDetailsCallback(
        private val continuation: CancellableContinuation<List<SkuDetail>>
    ) : (List<SkuDetail>) -> Unit {

        /**
         * Sorts by months ascending, so remove_ads (-1) comes first, then unknown skus (0), then
         * the 1, 6 and 12 month plans.
         */
        class SkuMonthsComparator : Comparator<SkuDetail> {
            override fun compare(o1: SkuDetail, o2: SkuDetail): Int {
                return compareValues(
                    SkuDurations.durationMonths(o1.sku),
                    SkuDurations.durationMonths(o2.sku)
                )
            }
        }

        override fun invoke(skuDetails: List<SkuDetail>) {
            // sortedWith is stable, so skus with equal durations keep the order in which the query
            // returned them.
            val sortedSkus = skuDetails.sortedWith(SkuMonthsComparator())
            continuation.resume(sortedSkus)
        }
    }

    private class ResumeWithErrorCallback(
        private val continuation: CancellableContinuation<List<SkuDetail>>
    ) : (Exception) -> Unit {
        override fun invoke(exception: Exception) {
            continuation.resumeWithException(exception)
        }
    }
}
