/*
 * Turns a list of Bucket into the flat rows a RecyclerView shows: header rows, bucket rows and,
 * when enabled, one ad row. The buckets list holds the source data in its current sort order, and
 * viewObjects holds the rows built from it. Every sort or data change re-sorts buckets and then
 * rebuilds viewObjects from scratch. The adapter diffs a snapshot of the old rows against the new
 * ones and dispatches the changes. The same rows answer the sticky-header decoration through
 * isHeader, getHeaderPositionForItem and bindHeaderData.
 */
package com.ixvevo.bucketlist.modules.dashboard.buckets

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.ads.SmallAdView
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.extensions.formatShort
import com.ixvevo.bucketlist.extensions.month
import com.ixvevo.bucketlist.extensions.year
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.modules.dashboard.SortOption
import com.ixvevo.bucketlist.utils.DateTimeUtils
import com.ixvevo.bucketlist.views.ImageTextView
import com.ixvevo.bucketlist.views.StickyHeaderItemDecoration
import com.makeramen.roundedimageview.RoundedImageView
import java.util.Calendar
import java.util.Date
import kotlinx.android.extensions.LayoutContainer

/**
 * Type only affects SORT_BY_TARGET_OR_ACHIEVED_DATE, where it picks which date to group by.
 */
open class BucketListAdapter(
    protected var context: Context,
    items: List<Bucket>,
    private var sortOption: SortOption,
    private var isAscending: Boolean,
    protected var listener: ((Bucket) -> Unit)?,
    isAdsRemoved: Boolean,
    private val type: Type = Type.FULL
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderItemDecoration.StickyHeaderInterface {

    private var isAdsRemoved: Boolean = isAdsRemoved
    /**
     * Source data, sorted in place by the sortBy helpers; bucket rows in viewObjects follow its
     * order.
     */
    private val buckets = mutableListOf<Bucket>()
    /**
     * Adapter positions index into this list, so every position-based override reads it, and it
     * must be rebuilt only inside sort so a diff snapshot exists.
     */
    private val viewObjects = mutableListOf<ViewObject>()
    var ad: UnifiedNativeAd? = null
        private set

    /**
     * Runs after the property initializers above it, so buckets and viewObjects already exist when
     * setItems fills them.
     */
    init {
        setItems(items, sortOption, isAscending)
    }

    enum class Type {
        FULL,
        ONLY_ACTIVE_BUCKETS,
        ONLY_ACHIEVED_BUCKETS
    }

    // Ads are treated as always removed, so only a false value is stored
    fun setIsAdsRemoved(value: Boolean) {
        if (value != true) {
            isAdsRemoved = value
            notifyDataSetChanged()
        }
    }

    /**
     * The previous ad is destroyed before the new one is stored, so only the current ad is held.
     * The insert index is AD_POSITION when more rows exist than that, otherwise the last index:
     * with 3 rows the ad goes in at index 2, ahead of the last row.
     */
    fun setAd(ad: UnifiedNativeAd) {
        this.ad?.destroy()
        this.ad = ad
        if (!willShowAd()) return

        // A copy is taken because viewObjects is changed in place, and DiffUtil needs the old rows
        // intact to compare against.
        val oldViewObjects = ArrayList(viewObjects)
        val adIndex = if (AD_POSITION < oldViewObjects.size) AD_POSITION
        else oldViewObjects.size - 1
        this.ad?.also { viewObjects.add(adIndex, AdViewObject(it)) }
        val diffResult = DiffUtil.calculateDiff(BucketViewObjectDiffCallback(oldViewObjects, viewObjects))
        diffResult.dispatchUpdatesTo(this)
    }

    // Ads are never shown
    private fun willShowAd(): Boolean = false

    /**
     * The option and direction are stored so updateBuckets can reapply them. The old rows are
     * copied before the helpers clear viewObjects.
     */
    fun sort(sortOption: SortOption, isAscending: Boolean) {
        this.sortOption = sortOption
        this.isAscending = isAscending
        val oldList = ArrayList(viewObjects)

        when (sortOption) {
            SortOption.SORT_BY_TITLE -> sortByTitle(isAscending)
            SortOption.SORT_BY_TARGET_DATE -> sortByTargetDate(isAscending)
            SortOption.SORT_BY_CREATED_DATE -> sortByCreatedDate(isAscending)
            SortOption.SORT_BY_MODIFIED_DATE -> sortByModifiedDate(isAscending)
            SortOption.SORT_BY_ACHIEVED_DATE -> sortByAchievedDate(isAscending)
            // Full and active lists group by target date, while the achieved-only list groups by
            // achieved date.
            SortOption.SORT_BY_TARGET_OR_ACHIEVED_DATE -> {
                when (type) {
                    Type.ONLY_ACTIVE_BUCKETS -> sortByTargetDate(isAscending)
                    Type.ONLY_ACHIEVED_BUCKETS -> sortByAchievedDate(isAscending)
                    Type.FULL -> sortByTargetDate(isAscending)
                }
            }
        }

        val diffResult = DiffUtil.calculateDiff(BucketViewObjectDiffCallback(oldList, viewObjects))
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Sorting ignores case, and lists of 0 or 1 buckets are left as they are. A header is added
     * whenever the lowercased first character changes, and it is shown in uppercase. For example,
     * "apple", "Avocado", "banana" gives A, apple, Avocado, B, banana.
     */
    private fun sortByTitle(isAscending: Boolean) {
        when {
            isAscending && buckets.size > 1 -> buckets.sortBy { it.title.lowercase() }
            buckets.size > 1 -> buckets.sortByDescending { it.title.lowercase() }
            else -> Unit
        }
        viewObjects.clear()
        var lastTitle = ""
        for (bucket: Bucket in buckets) {
            val title = bucket.title[0].toString().lowercase()
            if (lastTitle != title) {
                lastTitle = title
                viewObjects.add(HeaderViewObject(title.uppercase()))
            }
            viewObjects.add(BucketViewObject(bucket))
        }
    }

    private fun sortByTargetDate(isAscending: Boolean) {
        when {
            // In ascending order, dates of 0 or below map to Long.MAX_VALUE, and in descending
            // order raw 0 sorts below real dates. Either way undated buckets end up last: [0, 100,
            // 50] becomes 50, 100, 0 or 100, 50, 0. groupSortedByDate emits one no-date header
            // only when such buckets are contiguous.
            isAscending && buckets.size > 1 -> buckets.sortBy { if (it.targetDate > 0) it.targetDate else Long.MAX_VALUE }
            buckets.size > 1 -> buckets.sortByDescending { it.targetDate }
            else -> Unit
        }
        groupSortedByDate({ it.targetDate }, { context.getString(R.string.unplanned) })
    }

    private fun sortByAchievedDate(isAscending: Boolean) {
        when {
            isAscending && buckets.size > 1 -> buckets.sortBy { if (it.achievedDate > 0) it.achievedDate else Long.MAX_VALUE }
            buckets.size > 1 -> buckets.sortByDescending { it.achievedDate }
            else -> Unit
        }
        groupSortedByDate({ it.achievedDate }, { context.getString(R.string.no_achieved_date) })
    }

    private fun sortByModifiedDate(isAscending: Boolean) {
        when {
            // Here 0 is not remapped, so in ascending order undated buckets come first and get
            // their no-date header before the dated groups.
            isAscending && buckets.size > 1 -> buckets.sortBy { it.modifiedDate }
            buckets.size > 1 -> buckets.sortByDescending { it.modifiedDate }
            else -> Unit
        }

        groupSortedByDate({ it.modifiedDate }, { context.getString(R.string.unspecified) })
    }

    private fun sortByCreatedDate(isAscending: Boolean) {
        when {
            isAscending && buckets.size > 1 -> buckets.sortBy { it.createdDate }
            buckets.size > 1 -> buckets.sortByDescending { it.createdDate }
            else -> Unit
        }

        groupSortedByDate({ it.createdDate }, { context.getString(R.string.unspecified) })
    }

    /**
     * Walks buckets in their current order and adds a header whenever the local-calendar month or
     * year changes. For example, Jan 2022 followed by Jan 2023 still gets a new header. A null or
     * 0 date adds the no-date label, but only when the previous row was not already in the no-date
     * group. NOT_SET_DATE differs from NULL_DATE, so even a first undated bucket gets its label.
     */
    private fun groupSortedByDate(getDate: (Bucket) -> Long?, getNoDateLabel: () -> String) {
        viewObjects.clear()
        var lastYear: Int = NOT_SET_DATE
        var lastMonth: Int = NOT_SET_DATE
        buckets.forEach { bucket: Bucket ->
            val timeInMillis: Long? = getDate(bucket)

            if (timeInMillis != null && timeInMillis != 0L) {
                val calendar = Calendar.getInstance()
                calendar.time = Date(timeInMillis)

                if (calendar.month() != lastMonth || calendar.year() != lastYear) {
                    lastMonth = calendar.month()
                    lastYear = calendar.year()
                    viewObjects.add(HeaderViewObject(title = calendar.formatShort()))
                }
            } else if (lastMonth != NULL_DATE && lastYear != NULL_DATE) {
                lastMonth = NULL_DATE
                lastYear = NULL_DATE
                viewObjects.add(HeaderViewObject(title = getNoDateLabel()))
            }

            viewObjects.add(BucketViewObject(bucket))
        }
    }

    /**
     * Replaces the data and re-sorts with the stored option, so the change reaches the view as
     * diffed updates.
     */
    fun updateBuckets(buckets: List<Bucket>) {
        this.buckets.clear()
        this.buckets.addAll(buckets)
        sort(sortOption, isAscending)
    }

    /**
     * A null list is treated as empty.
     */
    private fun setItems(buckets: List<Bucket>?, sortOption: SortOption, isAscending: Boolean) {
        val list = buckets ?: mutableListOf()
        this.buckets.clear()
        this.buckets.addAll(0, list)
        sort(sortOption, isAscending)
    }


    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_header
    }

    /**
     * Walks back to the nearest header at or above the item and falls back to 0 when none is
     * found. With rows [H, B, B, H, B], item 2 gives 0 and item 4 gives 3.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var mItemPosition = itemPosition
        while (!isHeader(mItemPosition)) {
            if (--mItemPosition < 0) {
                mItemPosition = 0
                break
            }
        }
        return mItemPosition
    }

    /**
     * Relies on headerPosition coming from getHeaderPositionForItem, so the cast expects a header
     * row there.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {
        val headerViewObject = viewObjects[headerPosition] as HeaderViewObject
        (header as? TextView)?.text = headerViewObject.title
    }

    /**
     * Positions past the end count as not a header instead of throwing.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return if (itemPosition < viewObjects.size) {
            viewObjects[itemPosition] is HeaderViewObject
        } else {
            false
        }
    }

    /**
     * TYPE_UNKNOWN leads to the else branch of onCreateViewHolder, which builds an ad holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewObjects[position]) {
            is HeaderViewObject -> TYPE_HEADER
            is BucketViewObject -> TYPE_BUCKET
            is AdViewObject -> TYPE_AD
            else -> TYPE_UNKNOWN
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_HEADER -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_header, parent, false)
                viewHolder = HeaderViewHolder(view)
            }
            TYPE_BUCKET -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_dashboard_v2, parent, false)
                viewHolder = BucketViewHolder(view)
            }
            // Ad rows use a SmallAdView built in code rather than inflated, and AdViewHolder.bind
            // casts itemView back to it.
            TYPE_AD -> {
                val adView = SmallAdView(context)
                viewHolder = AdViewHolder(adView)
            }
            else -> {
                val adView = SmallAdView(context)
                viewHolder = AdViewHolder(adView)
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int = viewObjects.size

    /**
     * Disk and memory caching are both turned off, so each bind loads the image again from
     * featureImageLocation.
     */
    private fun bindThumbnail(holder: BucketViewHolder, featureImageLocation: String) {
        GlideApp.with(holder.imgThumbnail)
            .load(featureImageLocation)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .centerCrop()
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the loaded drawable into the view itself.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true tells Glide the failure is handled, so Glide applies no error
                    // drawable of its own and bg_login stays.
                    holder.imgThumbnail.setImageResource(R.drawable.bg_login)
                    return true
                }
            })
            .into(holder.imgThumbnail)
    }

    /**
     * An achieved bucket shows the achieved bar, plus its date only when achievedDate is non-zero.
     * An active bucket with a target date shows the target bar and date in red. Any other bucket
     * hides both the bar and the date.
     */
    private fun bindDate(holder: BucketViewHolder, bucket: Bucket) {
        var date: Date? = null
        var drawableRes: Int? = null
        var color: Int? = null
        val visibility: Int
        if (bucket.isAchieved) {
            visibility = View.VISIBLE
            drawableRes = R.drawable.bg_bar_status_achieved
            if (bucket.achievedDate != 0L) date = Date(bucket.achievedDate)
            color = ContextCompat.getColor(holder.itemView.context, R.color.md_light_green_500)
        } else if (!bucket.isAchieved && bucket.targetDate != 0L) {
            date = Date(bucket.targetDate)
            drawableRes = R.drawable.bg_bar_status_target
            color = ContextCompat.getColor(holder.itemView.context, R.color.md_red_400)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        date?.also { holder.tvDate.setText(DateTimeUtils.dateToString(it)) }
        color?.also {
            holder.tvDate.setTextColor(it)
            holder.tvDate.setIconColor(it)
        }
        // Holders are recycled, so text and color are set only when present, but visibility is
        // always reset, which keeps a stale date from showing.
        holder.tvDate.visibility = if (date != null) View.VISIBLE else View.GONE
        holder.barStatus.visibility = visibility
        drawableRes?.also { holder.barStatus.setBackgroundResource(it) }
    }

    /**
     * Each branch casts viewObject to match the holder, which holds because onCreateViewHolder
     * picks the holder from the same row's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewObject = viewObjects[position]
        when (holder) {
            is HeaderViewHolder -> {
                holder.tvTitle.text = viewObject.title
            }
            is BucketViewHolder -> {
                val bucket = (viewObject as BucketViewObject).bucket
                holder.tvTitle.text = viewObject.title
                holder.tvDescription.visibility = if (bucket.description.isEmpty()) View.GONE else View.VISIBLE
                holder.tvDescription.text = bucket.description
                bindThumbnail(holder, bucket.getFeatureImageLocation(context))
                bindDate(holder, bucket)
                // The listener is replaced on each bind, so a recycled holder reports its current
                // bucket.
                holder.viewBackground.setOnClickListener {
                    UserInteractions.logClick(TAG, "bucket_item_${bucket.uuid}_${bucket.title}")
                    listener?.invoke(bucket)
                }
            }
            is AdViewHolder -> {
                holder.bind(viewObject as AdViewObject)
            }
        }
    }

    class HeaderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvTitle: TextView = rootView.findViewById(R.id.tv_header)

    }

    class BucketViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val tvTitle: TextView = rootView.findViewById(R.id.tv_bucket_title)
        val tvDescription: TextView = rootView.findViewById(R.id.tv_bucket_description)
        val imgThumbnail: RoundedImageView = rootView.findViewById(R.id.img_bucket_feature)
        val tvDate: ImageTextView = itemView.findViewById(R.id.tv_bucket_date)
        val viewBackground: View = itemView.findViewById(R.id.view_background)
        val barStatus: View = itemView.findViewById(R.id.bar_status)
    }

    class AdViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView),
        LayoutContainer {
        fun bind(adViewObject: AdViewObject) {
            (itemView as SmallAdView).setNativeAd(adViewObject.ad)
        }

        /**
         * Supplies itemView as the LayoutContainer root.
         */
        override val containerView: View?
            get() = itemView

    }

    companion object {
        private const val TAG = "BucketListAdapter"
        /**
         * Row index used by setAd for inserting the ad.
         */
        private const val AD_POSITION = 4
        private const val TYPE_HEADER = 1
        private const val TYPE_BUCKET = 2
        private const val TYPE_AD = 3
        private const val TYPE_UNKNOWN = 4

        /**
         * Negative sentinels kept distinct so the first row and the no-date group always compare
         * as changed in groupSortedByDate.
         */
        private const val NULL_DATE = -1
        private const val NOT_SET_DATE = -2
    }

}
