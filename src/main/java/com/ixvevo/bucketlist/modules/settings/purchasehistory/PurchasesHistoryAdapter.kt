/*
 * Binds each PurchaseInfo to an item_purchased row with three values: a label from PurchaseLabels,
 * the order id or a not-available text, and the purchase time as a formatted date.
 */
package com.ixvevo.bucketlist.modules.settings.purchasehistory

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.PurchaseInfo
import purchases.PurchaseLabels
import com.ixvevo.bucketlist.utils.DateTimeUtils
import java.util.Date

class PurchasesHistoryAdapter(private val context: Context,
                               private val purchases: List<PurchaseInfo>) :
            RecyclerView.Adapter<PurchasesHistoryAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return purchases.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemInfo = purchases[position]

        val itemTitle = PurchaseLabels.label(itemInfo, context)
        // A null or empty orderId falls back to the not_available string, which then fills the
        // same format_order_id template as a real id would.
        val orderId = if (TextUtils.isEmpty(itemInfo.orderId)) context.getString(R.string.not_available)
                    else itemInfo.orderId
        // purchaseTime is read as epoch milliseconds, as Date(Long) expects. The pattern prints a
        // short month name, a two-digit day and a four-digit year.
        val purchaseDate = Date(itemInfo.purchaseTime)

        holder.tvItemTitle.text = itemTitle
        holder.tvOrderId.text = context.getString(R.string.format_order_id, orderId)
        holder.tvPurchaseDate.text = DateTimeUtils.dateToString(purchaseDate, "MMM dd, yyyy")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_purchased, parent, false)
        return ViewHolder(rootView)
    }

    /**
     * Looks up the row's views once per holder, so binding does no searching. Each cast throws
     * when the holder is created if the layout lacks that id or the view has another type.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvItemTitle   = view.findViewById(R.id.tv_purchase_item_title) as TextView
        val tvOrderId  = view.findViewById(R.id.tv_purchase_id) as TextView
        val tvPurchaseDate  = view.findViewById(R.id.tv_purchase_date) as TextView
        val imgItemIcon = view.findViewById(R.id.img_purchase_item_icon) as ImageView
    }
}
