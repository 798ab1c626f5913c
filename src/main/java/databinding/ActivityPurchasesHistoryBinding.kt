/*
 * Inflates activity_purchases_history and binds its progress bar, empty-state image and list,
 * passing them to the private constructor in parameter order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.ixvevo.bucketlist.R

/**
 * View binding of layout activity_purchases_history.
 */
class ActivityPurchasesHistoryBinding private constructor(
    val root: View,
    val circularProgressbar: ProgressBar,
    val imgNoItems: ImageView,
    val recyclerView: RecyclerView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityPurchasesHistoryBinding {
            // The root is inflated without a parent, so the caller attaches it.
            val root = inflater.inflate(R.layout.activity_purchases_history, null, false)
            // The recyclerView field is bound to id recycler_view_purchases; the field name does
            // not follow the id.
            return ActivityPurchasesHistoryBinding(
                root,
                root.findViewById(R.id.circular_progressbar),
                root.findViewById(R.id.img_no_items),
                root.findViewById(R.id.recycler_view_purchases),
            )
        }
    }
}
