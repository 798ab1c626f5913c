/*
 * Shows search results as a sectioned list. updateSearchResult flattens a SearchResult into view
 * objects: a header and its buckets, then a header and its inspirations. RecyclerView gets each
 * row's type, holder and content from that same list. The sticky-header callbacks read the list to
 * find the header at or above a position, so the pinned header follows the section being scrolled.
 * Taps are logged and then passed to the optional bucket or inspiration callback given at
 * construction.
 */
package com.ixvevo.bucketlist.modules.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.extensions.gone
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.usecases.SearchResult
import com.ixvevo.bucketlist.views.ImageTextView
import com.ixvevo.bucketlist.views.StickyHeaderItemDecoration
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Both click callbacks are nullable. When one is null, a tap is still logged but nothing else
 * happens.
 */
open class SearchResultAdapter(private var context: Context,
                          private var onBucketClicked: ((Bucket) -> Unit?)?,
                          private var onInspirationClicked: ((Inspiration) -> Unit?)?)
  : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderItemDecoration.StickyHeaderInterface
{
    companion object {
        private const val TAG = "BucketListAdapter"

        /**
         * These are the values returned by getItemViewType. Only TYPE_HEADER picks a different
         * layout in onCreateViewHolder.
         */
        private const val TYPE_HEADER = 1
        private const val TYPE_BUCKET = 2
        private const val TYPE_INSPIRATION = 3
        private const val TYPE_UNKNOWN = 4
    }

    class ItemViewHolder(rootView: View): RecyclerView.ViewHolder(rootView) {
        val tvTitle: TextView = rootView.findViewById(R.id.tv_bucket_title)
        val tvDescription: TextView = rootView.findViewById(R.id.tv_bucket_description)
        val imgThumbnail: RoundedImageView = rootView.findViewById(R.id.img_bucket_feature)
        val viewBackground = itemView.findViewById<View>(R.id.view_background)

        private val tvDate = itemView.findViewById<ImageTextView>(R.id.tv_bucket_date)
        private val barStatus = itemView.findViewById<View>(R.id.bar_status)

        /**
         * The dashboard layout has a date and a status bar that search rows never fill, so each
         * holder hides them once when it is created.
         */
        init {
            barStatus.gone()
            tvDate.gone()
        }

    }

    class HeaderViewHolder(rootView: View): RecyclerView.ViewHolder(rootView) {
        val tvTitle: TextView = rootView.findViewById(R.id.tv_header)
    }

    // Flat list behind every position. updateSearchResult rebuilds it in full, and both the
    // adapter and the sticky-header callbacks read it.
    private val viewObjects: MutableList<ViewObject> = mutableListOf()

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // walk back until a header is found, falling back to the first position
        var headerPosition = itemPosition
        // With rows [header, bucket, bucket, header, inspiration], position 2 walks back to 0 and
        // position 4 stops at 3. Positions past the end are not headers, so they walk back too.
        while (!isHeader(headerPosition)) {
            headerPosition--
            if (headerPosition < 0) {
                // When no header is found at or above the item, position 0 is returned even if it
                // is not a header.
                return 0
            }
        }
        return headerPosition
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_header
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        // The cast throws unless headerPosition holds a HeaderViewObject, so callers must pass a
        // real header position.
        val vo = viewObjects[headerPosition] as HeaderViewObject
        (header as? TextView)?.text = vo.title
    }

    override fun isHeader(itemPosition: Int): Boolean {
        // Out-of-range positions count as non-headers instead of throwing.
        if (itemPosition < viewObjects.size) {
            return viewObjects[itemPosition] is HeaderViewObject
        }
        return false
    }

    override fun getItemCount(): Int {
        return viewObjects.size
    }

    override fun getItemViewType(position: Int): Int {
        val viewObject = viewObjects[position]
        if (viewObject is HeaderViewObject) {
            return TYPE_HEADER
        } else if (viewObject is BucketViewObject) {
            return TYPE_BUCKET
        } else if (viewObject is InspirationViewObject) {
            return TYPE_INSPIRATION
        }
        return TYPE_UNKNOWN
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewObject: ViewObject = viewObjects[position]
        // The holder and view object types must match. Any other pairing leaves the row unbound.
        if (holder is HeaderViewHolder && viewObject is HeaderViewObject) {
            holder.tvTitle.text = viewObject.title
        } else if (holder is ItemViewHolder && viewObject is BucketViewObject) {
            val bucket = viewObject.bucket
            holder.tvTitle.text = viewObject.title
            // An empty description hides the view, so the row collapses to the title.
            holder.tvDescription.isVisible = bucket.description.isNotEmpty()
            holder.tvDescription.text = bucket.description

            bindThumbnail(holder, bucket.getFeatureImageLocation(context))

            // A new listener is set on every bind, because a recycled holder would otherwise still
            // report the item it showed before.
            holder.viewBackground.setOnClickListener {
                UserInteractions.logClick(TAG, "search_result_bucket_item_${bucket.uuid}_${bucket.title}")
                onBucketClicked?.invoke(bucket)
            }
        } else if (holder is ItemViewHolder && viewObject is InspirationViewObject) {
            val inspiration = viewObject.inspiration
            holder.tvTitle.text = viewObject.title
            holder.tvDescription.isVisible = inspiration.description.isNotEmpty()
            holder.tvDescription.text = inspiration.description

            bindThumbnail(holder, inspiration.featureImageUrl)

            holder.viewBackground.setOnClickListener {
                UserInteractions.logClick(TAG, "search_result_inspiration_item_${inspiration.uuid}_${inspiration.title}")
                onInspirationClicked?.invoke(inspiration)
            }
        }
    }

    private fun bindThumbnail(holder: ItemViewHolder, featureImageLocation: String) {
        // load and set thumbnail
        GlideApp.with(holder.imgThumbnail)
            .load(featureImageLocation)
            .centerCrop()
            .error(R.drawable.bg_login)
            .into(holder.imgThumbnail)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        if (viewType == TYPE_HEADER) {
            return HeaderViewHolder(layoutInflater.inflate(R.layout.item_header, viewGroup, false))
        }
        // Bucket, inspiration and unknown types all share the item layout.
        return ItemViewHolder(layoutInflater.inflate(R.layout.item_dashboard_v2, viewGroup, false))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is ItemViewHolder) {
            // Clearing the Glide request stops a slow load from landing on a holder that now shows
            // another row.
            GlideApp.with(holder.imgThumbnail).clear(holder.imgThumbnail)
        }
        super.onViewRecycled(holder)
    }

    fun updateSearchResult(searchResult: SearchResult) {
        viewObjects.clear()
        // A section gets a header only when it has results. Two buckets and no inspirations give
        // three rows: one header and two buckets.
        if (searchResult.buckets.isNotEmpty()) {
            viewObjects.add(HeaderViewObject(context.getString(R.string.your_buckets)))
            viewObjects.addAll(searchResult.buckets.map { bucket -> BucketViewObject(bucket) })
        }

        if (searchResult.inspirations.isNotEmpty()) {
            viewObjects.add(HeaderViewObject(context.getString(R.string.inspirations)))
            viewObjects.addAll(searchResult.inspirations.map { insp -> InspirationViewObject(insp) })
        }
        // The whole list is replaced, so no finer change notification applies.
        notifyDataSetChanged()
    }
}
