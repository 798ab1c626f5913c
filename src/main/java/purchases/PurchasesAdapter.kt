/*
 * Shows a list of purchases in a RecyclerView. Each row is inflated from item_purchased, and
 * ViewHolder looks up its three text views once. onBindViewHolder then fills them: PurchaseLabels
 * turns the SKU into a plan name, the order id is shown as is, and purchaseTime, read as epoch
 * milliseconds by Date, is formatted by DateFormatter.
 */
package purchases

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.DateFormatter
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.PurchaseInfo
import java.util.Date

/**
 * One row per purchase: plan name, order id and purchase date, in the given order.
 */
class PurchasesAdapter(
    private val context: Context,
    private val purchases: List<PurchaseInfo>
) : RecyclerView.Adapter<PurchasesAdapter.ViewHolder>() {

    override fun getItemCount(): Int = purchases.size

    /**
     * attachToRoot is false because the RecyclerView adds the row itself; parent is passed only so
     * the row's layout params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_purchased, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val purchase = purchases[position]
        holder.tvItemTitle.text = PurchaseLabels.label(purchase, context)
        holder.tvOrderId.text = purchase.orderId
        holder.tvPurchaseDate.text = DateFormatter.format2(Date(purchase.purchaseTime))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvItemTitle: TextView = view.findViewById(R.id.tv_purchase_item_title)
        val tvOrderId: TextView = view.findViewById(R.id.tv_purchase_id)
        val tvPurchaseDate: TextView = view.findViewById(R.id.tv_purchase_date)
    }
}
