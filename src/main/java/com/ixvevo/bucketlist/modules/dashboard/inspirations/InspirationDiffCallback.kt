/*
 * Tells DiffUtil how two inspiration lists differ. Rows with the same uuid are the same item, and
 * a matched row counts as unchanged only if the whole Inspiration is equal.
 */
package com.ixvevo.bucketlist.modules.dashboard.inspirations

import androidx.recyclerview.widget.DiffUtil
import com.ixvevo.bucketlist.entities.Inspiration

class InspirationDiffCallback(
    private val oldItems: List<Inspiration>,
    private val newItems: List<Inspiration>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        // A row whose uuid matches but whose content differs is reported as a change, not as a
        // removal plus an insertion.
        return old.uuid == new.uuid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

}
