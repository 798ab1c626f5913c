/*
 * Shows a list of categories as a single-choice picker in a RecyclerView. At construction, when
 * the category saved as most recent in shared prefs is in the list, the list is reordered in
 * place. Selected first, then recent, with the uncategorized entry last. Each row shows a check
 * mark and a background picked from the dark-mode setting and whether it is selected. A tap logs
 * the click, moves the selection, redraws the old and new rows and then calls the optional
 * callback. Outside code can move the selection through updateSelectedCategory, which does not
 * fire that callback.
 */
package com.ixvevo.bucketlist.modules.bucket.add

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.logger.UserInteractions
import io.reactivex.disposables.Disposable

/**
 * The init block sorts the given MutableList itself, so a list passed in by the caller is
 * reordered as well; the selectedCategory parameter only seeds the property of the same name.
 */
class SelectCategoriesAdapter(private val context: Context, private val sharedPrefs: EvleniaSharedPrefs, private val categories: MutableList<Category> = mutableListOf(), selectedCategory: Category? = null, private val onCategorySelected: ((Category) -> Unit)?): RecyclerView.Adapter<SelectCategoriesAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "SelectCategoriesAdapter"
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val background: View = itemView.findViewById(R.id.view_background)
        val imgIcon: ImageView = itemView.findViewById(R.id.img_category_icon)
        val tvName: TextView = itemView.findViewById(R.id.tv_category_name)
        val imgCheck: ImageView = itemView.findViewById(R.id.img_category_check)
    }

    private var loadFeatureImageTask: Disposable? = null

    /**
     * Compared by uuid everywhere rather than by reference; only a row tap and
     * updateSelectedCategory change it.
     */
    var selectedCategory: Category? = selectedCategory
        private set

    init {
        val recentCat = sharedPrefs.getRecentCategory()
        val recentCategory = categories.firstOrNull { it.uuid == recentCat }
        // The sort runs only when the saved recent uuid matches an item; otherwise the given order
        // stays as it is, even when a category is selected.
        if (recentCategory != null) {
            // Uncategorized goes last; the selected and then the recent category go first
            categories.sortWith(Comparator {category1, category2 ->
                when {
                    // The branch order sets priority: uncategorized always sorts last, then
                    // selected, then recent. For example, [A, Uncat, R, S] with S selected and R
                    // recent becomes [S, R, A, Uncat].
                    Category.UNCATEGORIZED.uuid == category1.uuid -> 1
                    Category.UNCATEGORIZED.uuid == category2.uuid -> -1
                    selectedCategory?.uuid == category1.uuid -> -1
                    selectedCategory?.uuid == category2.uuid -> 1
                    recentCategory.uuid == category1.uuid -> -1
                    recentCategory.uuid == category2.uuid -> 1
                    else -> 0
                }
            })
        }
    }

    /**
     * Reads the dark-mode flag on every bind, so each rebind follows the current setting.
     */
    private fun getItemBackground(isSelected: Boolean): Int {
        return if (sharedPrefs.getDarkMode()) {
            if (isSelected) R.drawable.bg_selected_category_noir else R.drawable.bg_dashboard_item_noir
        } else {
            if (isSelected) R.drawable.bg_selected_category else R.drawable.bg_dashboard_item
        }
    }

    private fun getPositionByUuid(uuid: String?): Int {
        // Returns -1 for a null uuid or when no item has that uuid.
        return if (uuid == null) -1 else categories.indexOfFirst { it.uuid == uuid }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        // A different Category instance with the same uuid still counts as selected.
        val isSelected = selectedCategory?.uuid == category.uuid
        holder.tvName.text = category.title
        holder.imgIcon.setImageBitmap(category.getIconBitmap())
        holder.imgCheck.visibility = if (isSelected) View.VISIBLE else View.GONE
        holder.background.setBackgroundResource(getItemBackground(isSelected))
        holder.background.setOnClickListener {
            UserInteractions.logClick(TAG, "category_item_${category.uuid}_${category.title}")
            // The old row's position is looked up before the selection is replaced, so both rows
            // can be redrawn: the old one loses its check and the new one gains it.
            val oldPosition = getPositionByUuid(selectedCategory?.uuid)
            selectedCategory = category
            notifyItemChanged(oldPosition)
            notifyItemChanged(position)
            // The callback runs after the rows are refreshed; with a null callback the selection
            // changes without notice.
            onCategorySelected?.invoke(category)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_selectable_category, parent, false)
        return ViewHolder(view)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        loadFeatureImageTask?.dispose()
    }

    /**
     * Passing null clears the selection. Unlike a tap, this does not invoke onCategorySelected.
     */
    fun updateSelectedCategory(category: Category?) {
        val oldPosition = getPositionByUuid(selectedCategory?.uuid)
        val position = getPositionByUuid(category?.uuid)
        selectedCategory = category
        notifyItemChanged(oldPosition)
        notifyItemChanged(position)
    }
}
