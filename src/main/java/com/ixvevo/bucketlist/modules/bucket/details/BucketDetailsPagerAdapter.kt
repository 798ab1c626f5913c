/*
 * Supplies the two pages of a bucket's details screen to a ViewPager: an info page and a progress
 * page. Each page view is built once, on its first instantiateItem, and bound to the bucket and
 * its listener. It is then cached by position, so later requests reuse it, and destroyItem only
 * detaches it from the pager. The bind methods push single-field updates to the cached info page.
 * They do nothing until that page has been created.
 */
package com.ixvevo.bucketlist.modules.bucket.details

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Category
import java.util.Date

class BucketDetailsPagerAdapter(private val context: Context, private val bucket: Bucket,
                                private val bucketInfoListener: BucketInfoView.Listener? = null,
                                private val bucketProgressListener: BucketProgressView.Listener? = null): PagerAdapter() {

    companion object {
        const val INDEX_BUCKET_INFO = 0
        const val INDEX_BUCKET_TODO = 1
    }

    /**
     * Entries are never removed, so a detached page keeps its bound state and is re-added as is.
     */
    private val views = hashMapOf<Int, View>()

    private fun getInfoView(): BucketInfoView? {
        return views[INDEX_BUCKET_INFO] as? BucketInfoView
    }

    fun bindAchievedDate(date: Date?) {
        // A null date becomes 0, which BucketInfoView shows as its "achieved" label instead of a
        // date.
        getInfoView()?.bindAchievedDate(date?.time ?: 0L)
    }

    fun bindCategory(category: Category?) {
        getInfoView()?.bindCategory(category)
    }

    fun bindPrivacy(isPublic: Boolean) {
        getInfoView()?.bindPrivacy(isPublic)
    }

    fun bindTargetDate(date: Date?) {
        getInfoView()?.bindTargetDate(date?.time ?: 0L)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as View)
    }

    override fun getCount(): Int {
        // Fixed at two, matching INDEX_BUCKET_INFO and INDEX_BUCKET_TODO.
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            INDEX_BUCKET_INFO -> context.getString(R.string.tab_info)
            INDEX_BUCKET_TODO -> context.getString(R.string.tab_progress)
            else -> context.getString(R.string.tab_info)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A cached view is not bound again here, so changes after creation must come through the
        // bind methods.
        var view = views[position]
        if (view == null) {
            view = when(position) {
                INDEX_BUCKET_INFO -> BucketInfoView(context).apply {
                    bindBucket(bucket)
                    listener = bucketInfoListener
                }
                INDEX_BUCKET_TODO -> BucketProgressView(context).apply {
                    listener = bucketProgressListener
                    bind(bucket)
                }
                else -> BucketInfoView(context).apply {
                    bindBucket(bucket)
                }
            }
            views[position] = view
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so a plain equality
        // check matches it.
        return view == obj
    }
}
