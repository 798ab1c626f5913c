/*
 * Fetches the user's purchases on the main-thread coroutine scope when the activity attaches, and
 * passes them to it with the progress bar shown during the fetch. The view is held as nullable and
 * cleared in detachView, so a result that arrives after the screen has gone is dropped. detachView
 * also cancels the scope, which stops a fetch still running.
 */
package purchases

import app.firestore.FirestorePurchaseSource
import app.logging.Logger
import com.tallatix.evlenia.iap.purchasehistory.PurchasesHistoryActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Loads the user's purchases as soon as the screen attaches and hands them to it.
 */
class PurchasesHistoryPresenter(private val firestorePurchases: FirestorePurchaseSource) {

    private var view: PurchasesHistoryActivity? = null
    private val scope = MainScope()

    fun attachView(view: PurchasesHistoryActivity) {
        this.view = view
        loadPurchases()
    }

    fun detachView() {
        view = null
        scope.cancel()
    }

    private fun loadPurchases() {
        scope.launch {
            view?.showProgressBar()
            try {
                val purchases = firestorePurchases.getPurchases()
                view?.showPurchases(purchases)
            } catch (e: Exception) {
                // A failed load shows the empty list.
                Logger.logError("PurchasesHistoryPresenter", "Load purchases history failed", e)
                view?.showPurchases(emptyList())
            } finally {
                // This runs after success and failure alike, so the bar shown at the start is
                // hidden whenever the view is still attached.
                view?.hideProgressBar()
            }
        }
    }
}
