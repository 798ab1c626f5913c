/*
 * Compares two mixed lists of inspiration rows and ad rows for DiffUtil. The identity check and
 * the content check both dispatch on the concrete types of the pair. A row never matches a row of
 * the other kind, so an ad swapped for an inspiration at one position shows up as a removal plus
 * an insertion. Inspirations match by uuid and count as unchanged when seven listed fields agree.
 * Ads match by equality and count as unchanged when their headlines agree.
 */
package com.ixvevo.bucketlist.modules.inspiration.collection

import androidx.recyclerview.widget.DiffUtil
import com.ixvevo.bucketlist.entities.Inspiration

class InspirationViewObjectDiffCallback(
    private val oldItems: List<ViewObject>,
    private val newItems: List<ViewObject>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    private fun isContentTheSame(i1: Inspiration, i2: Inspiration): Boolean {
        // Fields are compared one by one, so a change in any Inspiration field not listed here
        // leaves the row looking unchanged.
        return i1.uuid == i2.uuid && i1.title == i2.title && i1.description == i2.description
                && i1.author == i2.author && i1.featureImageUrl == i2.featureImageUrl
                && i1.totalAddedToBucketsList == i2.totalAddedToBucketsList
                && i1.modifiedDate == i2.modifiedDate
    }

    private fun isContentTheSame(viewObject1: ViewObject, viewObject2: ViewObject): Boolean {
        return if (viewObject1 is InspirationViewObject && viewObject2 is InspirationViewObject) {
            isContentTheSame(viewObject1.inspiration, viewObject2.inspiration)
        } else if (viewObject1 is AdViewObject && viewObject2 is AdViewObject) {
            // Only the headline is checked. Two matched ads with the same headline but other
            // differing fields count as unchanged.
            viewObject1.ad.headline == viewObject2.ad.headline
        } else {
            false
        }
    }

    private fun isTheSame(viewObject1: ViewObject, viewObject2: ViewObject): Boolean {
        return if (viewObject1 is InspirationViewObject && viewObject2 is InspirationViewObject) {
            viewObject1.inspiration.uuid == viewObject2.inspiration.uuid
        } else if (viewObject1 is AdViewObject && viewObject2 is AdViewObject) {
            // Ads are matched with ==, the ad's own equals, not by headline.
            viewObject1.ad == viewObject2.ad
        } else {
            // Mixed pairs, such as an ad against an inspiration, are never the same item.
            false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return isTheSame(old, new)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isContentTheSame(oldItems[oldItemPosition], newItems[newItemPosition])
    }

}
