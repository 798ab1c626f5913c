/*
 * Turns the billing manager's callback-based purchase launch into a suspending call that waits
 * until one of two callbacks fires. The success callback resumes with Unit, and the failure
 * callback logs the error and passes it on through the continuation.
 */
package app.billing.usecase

import android.app.Activity
import app.logging.Logger
import billing.BillingManager
import billing.SkuDetail
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PurchaseFlowLauncher(private val billingManager: BillingManager) : LaunchPurchaseFlow {

    override suspend fun launchPurchaseFlow(activity: Activity, skuDetail: SkuDetail) {
        return suspendCancellableCoroutine { continuation ->
            billingManager.launchPurchaseFlow(
                activity, skuDetail,
                LaunchSuccessCallback(continuation), LaunchFailureCallback(continuation)
            )
        }
    }

    private class LaunchSuccessCallback(private val continuation: CancellableContinuation<Unit>) :
        () -> Unit {
        override fun invoke() {
            // Returns control to the suspended caller, so launchPurchaseFlow completes normally.
            continuation.resume(Unit)
        }
    }

    private class LaunchFailureCallback(private val continuation: CancellableContinuation<Unit>) :
        (Exception) -> Unit {
        override fun invoke(error: Exception) {
            Logger.logError("LaunchPurchaseFlowUC", "Launch purchase flow failed: $error")
            // The caller of launchPurchaseFlow sees this same exception thrown at its suspension
            // point.
            continuation.resumeWithException(error)
        }
    }
}
