/*
 * Turns a fixed list of PurchaseInfo into rows showing the title, order id and purchase date. The
 * list is taken at construction and never changed here. New data therefore needs a new adapter,
 * which is how the activity refreshes it.
 */
package com.ixvevo.bucketlist.modules.settings

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.legacy.PurchaseInfo
import com.ixvevo.bucketlist.utils.DateTimeUtils

import java.util.Date

class PurchasesHistoryAdapter(
    private val context: Context,
    private val purchases: List<PurchaseInfo>
) : RecyclerView.Adapter<PurchasesHistoryAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return purchases.size
    }

    /**
     * A null or empty orderId falls back to the not_available string before it fills the
     * format_order_id template. purchaseTime is handed to Date as epoch milliseconds, and the date
     * is printed with the pattern MMM dd, yyyy.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = purchases[position]

        val displayName = item.getDisplayName(context)
        val orderId = if (TextUtils.isEmpty(item.orderId)) context.getString(R.string.not_available)
        else item.orderId
        val purchaseDate = Date(item.purchaseTime)

        holder.tvItemTitle.text = displayName
        holder.tvOrderId.text = context.getString(R.string.format_order_id, orderId)
        holder.tvPurchaseDate.text =
            DateTimeUtils.dateToString(purchaseDate, "MMM dd, yyyy")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row gets the right layout params.
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_purchased, parent, false
        )
        return ViewHolder(view)
    }

    /**
     * Each row's views are looked up once per holder, so binding doesn't search the view tree
     * again for every position.
     */
    class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val imgItemIcon = view.findViewById<ImageView>(R.id.img_purchase_item_icon)
        val tvItemTitle = view.findViewById<TextView>(R.id.tv_purchase_item_title)
        val tvOrderId = view.findViewById<TextView>(R.id.tv_purchase_id)
        val tvPurchaseDate = view.findViewById<TextView>(R.id.tv_purchase_date)

    }
}
