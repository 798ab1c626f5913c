/*
 * Supplies the two pages of the details pager: page 0 shows the inspiration info and page 1 shows
 * its comments. Each page view is built once, bound with the constructor data and cached by
 * position, so later instantiations reuse the same instance. getCommentsView exposes the cached
 * comments page so the host can push newly added comments into it.
 */
package com.ixvevo.bucketlist.modules.inspiration.details

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.Comment
import com.ixvevo.bucketlist.entities.Inspiration

class InspirationDetailsPagerAdapter(
    private val context: Context,
    private val inspiration: Inspiration,
    private val comments: List<Comment> = emptyList(),
    private val commentsViewListener: InspirationCommentsView.Listener)
  : PagerAdapter() {

  companion object {
    const val INDEX_INSPIRATION_INFO = 0
    const val INDEX_INSPIRATION_COMMENTS = 1
  }

  /**
   * Cache of built page views keyed by position; entries are never removed, so a destroyed page
   * keeps its state when it is added again.
   */
  private val views = hashMapOf<Int, View>()

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    (container as ViewPager).removeView(obj as View)
  }

  /**
   * Returns null until position 1 has been instantiated at least once.
   */
  fun getCommentsView(): InspirationCommentsView? {
    return views[INDEX_INSPIRATION_COMMENTS] as? InspirationCommentsView
  }

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    return view == obj
  }

  override fun getCount(): Int {
    return 2
  }

  override fun getPageTitle(position: Int): CharSequence {
    return when (position) {
      INDEX_INSPIRATION_INFO -> context.getString(R.string.tab_info)
      INDEX_INSPIRATION_COMMENTS -> context.getString(R.string.tab_comments)
      else -> context.getString(R.string.tab_info)
    }
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    var view = views[position]
    if (view == null) {
      view = when (position) {
        INDEX_INSPIRATION_INFO -> {
          InspirationInfoView(context).also {
            it.bindInspiration(inspiration, null)
          }
        }
        INDEX_INSPIRATION_COMMENTS -> {
          InspirationCommentsView(context, commentsViewListener).also {
            it.bindComments(comments)
          }
        }
        else -> {
          InspirationInfoView(context).also {
            it.bindInspiration(inspiration, null)
          }
        }
      }

      views[position] = view
    }
    container.addView(view)
    return view
  }
}
