/*
 * Supplies the two dashboard pages, active and achieved buckets, to a ViewPager and keeps a handle
 * on each page's live fragment. instantiateItem records whatever fragment the base adapter
 * returns, including one restored from saved state. As a result, getFragment gives callers the
 * instance actually attached rather than the one created at construction. PAGE_ACTIVE and
 * PAGE_ACHIEVED name the two positions.
 */
package com.ixvevo.bucketlist.modules.dashboard

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.modules.dashboard.buckets.AchievedBucketsFragment
import com.ixvevo.bucketlist.modules.dashboard.buckets.ActiveBucketsFragment

class DashboardPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    companion object {
        private const val NUM_PAGES = 2

        const val PAGE_ACTIVE = 0
        const val PAGE_ACHIEVED = 1
    }

    override fun getCount(): Int = NUM_PAGES

    /**
     * Both fragments are built once with the adapter and replaced by the instances the pager
     * instantiates or restores; getItem and getFragment hand back these instances rather than new
     * ones.
     */
    private val fragments: Array<Fragment> = arrayOf(
        ActiveBucketsFragment.newInstance(),
        AchievedBucketsFragment.newInstance()
    )

    /**
     * Positions outside 0..1 throw ArrayIndexOutOfBoundsException.
     */
    fun getFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base adapter may return a fragment the FragmentManager already holds instead of
        // calling getItem, so the slot is overwritten with that instance.
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Any position other than PAGE_ACHIEVED, e.g. 5, falls back to the active title.
        return when (position) {
            PAGE_ACTIVE -> EvleniaApp.instance().getString(R.string.active)
            PAGE_ACHIEVED -> EvleniaApp.instance().getString(R.string.achieved)
            else -> EvleniaApp.instance().getString(R.string.active)
        }
    }
}
