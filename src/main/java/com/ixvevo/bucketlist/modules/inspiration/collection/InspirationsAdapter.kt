/*
 * Shows a list of inspirations in a RecyclerView and can place a native ad row among them at a
 * fixed index. updateInspirations and setNativeAd each copy the current rows, rebuild or extend
 * viewObjects, then diff the old rows against the new ones and dispatch the changes, so rows are
 * updated one by one rather than the whole list being refreshed. getItemViewType decides which
 * holder each row gets, and onCreateViewHolder and onBindViewHolder build and fill it. Clicks on
 * inspiration rows are logged and passed to the optional Listener.
 */
package com.ixvevo.bucketlist.modules.inspiration.collection

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.ixvevo.bucketlist.GlideRequests
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.ads.SmallAdView
import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.logger.UserInteractions
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.android.extensions.LayoutContainer

class InspirationsAdapter(
    private val glide: GlideRequests,
    private val listener: Listener? = null,
    private val adsRemoved: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TAG = "InspirationsAdapter"
        private const val VIEW_TYPE_AD = 1
        private const val VIEW_TYPE_INSPIRATION = 2
        /**
         * Index at which the ad row is inserted. With 10 inspirations the ad lands at index 4,
         * making it the fifth row. With only 2 inspirations there are fewer than four rows, so the
         * ad is appended at index 2.
         */
        private const val AD_VIEW_POSITION = 4
    }

    interface Listener {
        fun onInspirationItemAdded(inspiration: Inspiration)
        fun onInspirationItemClicked(inspiration: Inspiration)
    }

    private var ad: UnifiedNativeAd? = null
    private val inspirations: MutableList<Inspiration> = mutableListOf()
    /**
     * The rows actually displayed: one InspirationViewObject per inspiration, plus an AdViewObject
     * when an ad is shown. Adapter positions index into this list, not into inspirations.
     */
    private val viewObjects: MutableList<ViewObject> = mutableListOf()


    /**
     * An ad is shown only when ads are not removed, an ad has been delivered, and there is at
     * least one inspiration. This keeps an empty list empty instead of showing only an ad.
     */
    private fun willShowAd(): Boolean = !adsRemoved && ad != null && inspirations.isNotEmpty()

    override fun getItemCount() = viewObjects.size

    override fun getItemViewType(position: Int): Int {
        // willShowAd is checked first, so the ad view type needs the same conditions that gate
        // inserting the ad row.
        return if (willShowAd() && viewObjects[position] is AdViewObject) VIEW_TYPE_AD else VIEW_TYPE_INSPIRATION
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewObject: ViewObject = viewObjects[position]
        when (holder) {
            is InspirationVH -> holder.bind((viewObject as InspirationViewObject).inspiration, glide, listener)
            is AdVH -> holder.bind((viewObject as AdViewObject).ad)
        }
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            VIEW_TYPE_AD -> AdVH(SmallAdView(viewGroup.context))
            else -> {
                val view = inflater.inflate(R.layout.item_inspiration, viewGroup, false)
                InspirationVH(view)
            }
        }
    }


    /**
     * Clears image loads before the holder is reused for another position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is InspirationVH) {
            holder.recycle(glide)
        }

        super.onViewRecycled(holder)
    }

    fun setNativeAd(ad: UnifiedNativeAd) {
        this.ad = ad

        // The snapshot is taken before viewObjects changes. Without it the diff would compare the
        // list with itself and report no changes.
        val oldViewObjects = ArrayList(viewObjects)
        if (willShowAd()) {
            // A short list gets the ad at its end. For example, 3 rows puts the ad at index 3.
            if (viewObjects.size < AD_VIEW_POSITION) {
                viewObjects.add(AdViewObject(ad))
            } else {
                viewObjects.add(AD_VIEW_POSITION, AdViewObject(ad))
            }
        }

        val diffResult = DiffUtil.calculateDiff(InspirationViewObjectDiffCallback(oldViewObjects, viewObjects))

        // Sends the computed insert, remove and change events to this adapter so the RecyclerView
        // redraws only the affected rows.
        diffResult.dispatchUpdatesTo(this)
    }

    fun updateInspirations(inspirations: List<Inspiration>) {
        this.inspirations.clear()
        this.inspirations.addAll(inspirations)

        val oldViewObjects = ArrayList(viewObjects)
        // The rows are rebuilt from scratch, so any earlier ad row is dropped here and re-added
        // below when willShowAd holds.
        viewObjects.clear()
        this.inspirations.forEach {
            viewObjects.add(InspirationViewObject(it))
        }

        if (willShowAd() && ad != null) {
            if (viewObjects.size < AD_VIEW_POSITION) {
                viewObjects.add(AdViewObject(ad!!))
            } else {
                viewObjects.add(AD_VIEW_POSITION, AdViewObject(ad!!))
            }
        }


        val diffResult = DiffUtil.calculateDiff(InspirationViewObjectDiffCallback(oldViewObjects, viewObjects))

        diffResult.dispatchUpdatesTo(this)
    }

    class InspirationVH(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View
            get() = itemView

        fun bind(inspiration: Inspiration, glide: GlideRequests, listener: Listener?) {

            containerView.findViewById<TextView>(R.id.tv_inspiration_title).text = inspiration.title
            containerView.findViewById<TextView>(R.id.tv_inspiration_description).text = inspiration.description
            // A null or empty description hides the view, so the row takes no space for it.
            containerView.findViewById<TextView>(R.id.tv_inspiration_description).visibility =
                    if (TextUtils.isEmpty(inspiration.description)) View.GONE else View.VISIBLE
            containerView.findViewById<TextView>(R.id.tv_inspiration_author).text = inspiration.author

            // The count is hidden when zero and shown otherwise.
            containerView.findViewById<TextView>(R.id.tv_total_added).visibility =
                    if (inspiration.totalAddedToBucketsList != 0) View.VISIBLE else View.GONE
            containerView.findViewById<TextView>(R.id.tv_total_added).text = inspiration.totalAddedToBucketsList.toString()

            glide.load(inspiration.authorAvatar)
                .placeholder(R.drawable.ic_account)
                .circleCrop()
                .into(containerView.findViewById<ImageView>(R.id.img_inspiration_author))

            glide.load(inspiration.featureImageUrl)
                .placeholder(R.drawable.bg_login)
                .into(containerView.findViewById<RoundedImageView>(R.id.img_inspiration_bg))

            // Listeners are set again on every bind because holders are reused, so each click
            // captures the inspiration currently bound.
            containerView.findViewById<LinearLayout>(R.id.fab_add)
                .setOnClickListener({
                    UserInteractions.logClick(TAG, "add_inspiration_item" + inspiration.uuid + "_" + inspiration.title)

                    listener?.onInspirationItemAdded(inspiration)
                })


            itemView.setOnClickListener {
                UserInteractions.logClick(TAG, "inspiration_item" + inspiration.uuid + "_" + inspiration.title)
                listener?.onInspirationItemClicked(inspiration)
            }

        }

        /**
         * Cancels pending Glide loads for both images, so a reused holder does not show an image
         * that finishes loading for its previous item.
         */
        fun recycle(glide: GlideRequests) {
            glide.clear(containerView.findViewById<ImageView>(R.id.img_inspiration_author))
            glide.clear(containerView.findViewById<RoundedImageView>(R.id.img_inspiration_bg))
        }
    }

    class AdVH(itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {
        override val containerView: View
            get() = itemView

        fun bind(ad: UnifiedNativeAd) {
            (itemView as SmallAdView).setNativeAd(ad)
        }
    }
}
