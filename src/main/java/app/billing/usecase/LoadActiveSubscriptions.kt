package app.billing.usecase

import android.app.Activity
import com.tallatix.evlenia.core.models.PurchaseInfo

interface LoadActiveSubscriptions {
    /**
     * May return null; callers must handle the no-result case.
     */
    suspend fun loadActiveSubscriptions(activity: Activity): PurchaseInfo?
}
