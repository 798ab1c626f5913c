/*
 * Gives a pager one page, DefaultIconsFragment, titled from category_icons_title. The fragment
 * lists the files in assets/images whose names start with ic_ and shows them in a four-column
 * grid. On a tap it passes the file name to its host CategoryIconsActivity through
 * returnSelectedIcon.
 */
package icons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.BitmapUtils
import com.tallatix.evlenia.category.feature.categoryicons.CategoryIconsActivity

/** One page: the default category icons, read from the app's assets/images folder. */
class CategoryIconsPagerAdapter(
    private val activity: CategoryIconsActivity,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 1

    /**
     * FragmentPagerAdapter asks for a new fragment only when none is already attached for this
     * position.
     */
    override fun getItem(position: Int): Fragment = DefaultIconsFragment()

    override fun getPageTitle(position: Int): CharSequence = activity.getString(com.ixvevo.bucketlist.R.string.category_icons_title)
}

/** A grid of the icons; a tap hands the icon's file name back to CategoryIconsActivity. */
class DefaultIconsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // A null listing becomes an empty list, giving an empty grid.
        val icons = context.assets.list("images")?.filter { it.startsWith("ic_") }.orEmpty()
        return RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, 4)
            // activity here is the fragment's host, not the adapter's field. When the host is not
            // a CategoryIconsActivity, a tap does nothing.
            adapter = IconsAdapter(icons) { icon -> (activity as? CategoryIconsActivity)?.returnSelectedIcon(icon) }
        }
    }

    private class IconsAdapter(
        private val icons: List<String>,
        private val onClick: (String) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // 72dp converted to pixels and truncated: at density 2.75 that is 198 px, at 1.5 it is
            // 108 px.
            val size = (72 * parent.resources.displayMetrics.density).toInt()
            val view = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val icon = icons[position]
            // The cast holds because onCreateViewHolder only creates ImageViews.
            val view = holder.itemView as ImageView
            view.setImageBitmap(BitmapUtils.loadFromAssets(view.context.assets, "images/$icon"))
            view.contentDescription = icon
            // The listener is set on every bind, so a recycled view reports the icon it now shows.
            view.setOnClickListener { onClick(icon) }
        }

        override fun getItemCount(): Int = icons.size
    }
}
