/*
 * A custom FrameLayout that inflates the bucket's main info layout into itself. It fills in the
 * name, description, date, category and privacy rows. bindBucket fills every row and installs the
 * click handlers. Those handlers report taps to whatever listener is set at the time of the tap.
 * The other bind methods redraw one row each. The date row shows the achieved or the target date,
 * depending on the bucket, and a value of 0 shows a status label instead of a date.
 */
package com.ixvevo.bucketlist.modules.bucket.details

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.utils.DateTimeUtils
import java.util.Date

class BucketInfoView(context: Context): FrameLayout(context) {

    companion object {
        private const val TAG = "AddBucketBasicView"
    }

    /**
     * Callbacks for taps on the editable rows; this view only reports the taps and changes nothing
     * itself.
     */
    interface Listener {
        fun onEditCategoryClicked()
        fun onEditDateClicked(isTargetDate: Boolean)
        fun onEditPrivacyClicked()
        fun onEditFeatureImageClicked()
    }

    init {
        // Inflation happens during construction, so the findViewById calls in the bind methods
        // find their views.
        init(context)
    }

    /**
     * Read when a row is tapped, so it can be set before or after bindBucket.
     */
    var listener: Listener? = null

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_bucket_main_info, this)
    }

    fun bindAchievedDate(millisecs: Long) {
        val date = Date(millisecs)
        findViewById<ImageView>(R.id.img_date).setImageResource(R.drawable.ic_check)
        // Only a positive time is formatted. For example, 0L, which the pager adapter sends for a
        // null date, shows the "achieved" text.
        findViewById<TextView>(R.id.tv_date).text = if (millisecs > 0L) DateTimeUtils.dateToString(date) else context.getString(R.string.achieved)
    }

    fun bindBucket(bucket: Bucket) {
        findViewById<TextView>(R.id.tv_name).text = bucket.title
        findViewById<TextView>(R.id.tv_description).apply {
            text = bucket.description
            // TextUtils.isEmpty treats null and "" alike, so a missing description hides the view
            // entirely.
            visibility = if (TextUtils.isEmpty(bucket.description)) View.GONE else View.VISIBLE
        }
        // An achieved bucket shows its achieved date with the check icon; any other bucket shows
        // its target date.
        if (bucket.isAchieved) bindAchievedDate(bucket.achievedDate) else bindTargetDate(bucket.targetDate)
        // With no category, the row keeps whatever it showed before.
        bucket.category?.let { bindCategory(it) }
        findViewById<LinearLayout>(R.id.layout_category).setOnClickListener {
            UserInteractions.logClick(TAG, "layout_category")
            listener?.onEditCategoryClicked()
        }
        findViewById<LinearLayout>(R.id.layout_date).setOnClickListener {
            UserInteractions.logClick(TAG, "layout_date")
            // Passes true, meaning the target date, only while the bucket is not achieved; the
            // flag is read from the bound bucket at tap time.
            listener?.onEditDateClicked(!bucket.isAchieved)
        }
        findViewById<LinearLayout>(R.id.layout_privacy).setOnClickListener {
            UserInteractions.logClick(TAG, "layout_privacy")
            listener?.onEditPrivacyClicked()
        }
    }

    fun bindCategory(category: Category?) {
        // A null category is ignored and leaves the row unchanged.
        category?.let {
            findViewById<TextView>(R.id.tv_category).text = it.title
            findViewById<ImageView>(R.id.img_category).setImageBitmap(it.getIconBitmap())
        }
    }

    fun bindPrivacy(isPublic: Boolean) {
        val privacyLayout = findViewById<LinearLayout>(R.id.layout_privacy)
        // Makes the privacy row visible every time privacy is bound.
        privacyLayout.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_privacy).setText(if (isPublic) R.string.privacy_public else R.string.privacy_private)
        findViewById<ImageView>(R.id.img_privacy).setImageResource(if (isPublic) R.drawable.ic_public else R.drawable.ic_lock)
    }

    fun bindTargetDate(millisecs: Long) {
        val date = Date(millisecs)
        findViewById<ImageView>(R.id.img_date).setImageResource(R.drawable.ic_date_range)
        // A time of 0 or less shows the "active" text in place of a date.
        findViewById<TextView>(R.id.tv_date).text = if (millisecs > 0L) DateTimeUtils.dateToString(date) else context.getString(R.string.active)
    }
}
