/*
 * Tells DiffUtil how to match and compare two lists of bucket, header and ad rows, so the adapter
 * updates only what changed. Identity and content are checked per row type, and rows of different
 * types never match.
 */
package com.ixvevo.bucketlist.modules.dashboard.buckets

import androidx.recyclerview.widget.DiffUtil

import com.ixvevo.bucketlist.entities.Bucket

class BucketViewObjectDiffCallback(
    private val oldItems: List<ViewObject>,
    private val newItems: List<ViewObject>) : DiffUtil.Callback() {


    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return isTheSame(oldItem, newItem)
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return isContentTheSame(oldItem, newItem)
    }

    /**
     * Buckets match by uuid, headers and ads by title, so two ads with the same headline count as
     * one item.
     */
    private fun isTheSame(old: ViewObject, new: ViewObject): Boolean {
        return when {
            old is BucketViewObject && new is BucketViewObject -> old.bucket.uuid == new.bucket.uuid
            old is HeaderViewObject && new is HeaderViewObject -> old.title == new.title
            old is AdViewObject && new is AdViewObject -> old.title == new.title
            else -> false
        }
    }

    /**
     * Only reached for rows isTheSame matched; headers and ads have nothing beyond their title, so
     * here they always compare equal.
     */
    private fun isContentTheSame(old: ViewObject, new: ViewObject): Boolean {
        return when {
            old is BucketViewObject && new is BucketViewObject -> isContentTheSame(old.bucket, new.bucket)
            old is HeaderViewObject && new is HeaderViewObject -> old.title == new.title
            old is AdViewObject && new is AdViewObject -> old.title == new.title
            else -> false
        }
    }

    /**
     * Example: a bucket keeps its uuid but its title is edited, so it is the same item with
     * changed content and is rebound in place.
     */
    private fun isContentTheSame(old: Bucket, new: Bucket): Boolean {
        return old.uuid == new.uuid
                && old.title == new.title
                && old.description == new.description
                && old.targetDate == new.targetDate
                && old.achievedDate == new.achievedDate
                && old.isAchieved == new.isAchieved
                && old.modifiedDate == new.modifiedDate
    }
}
