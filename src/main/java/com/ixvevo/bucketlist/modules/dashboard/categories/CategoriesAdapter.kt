/*
 * Binds category summaries to grid cells showing title, icon, a Glide-loaded feature image and a
 * completion percentage. The adapter keeps its own copy of the list. setItems replaces that copy
 * without notifying the view, so the caller must call a notify method afterward. Taps on the
 * feature image are logged and forwarded to the optional listener.
 */
package com.ixvevo.bucketlist.modules.dashboard.categories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.signature.MediaStoreSignature
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.usecases.category.CategoryInfo
import app.logging.CategoryPaths

class CategoriesAdapter(private val context: Context,
                        items: List<CategoryInfo>,
                        private val listener: OnItemClickedListener?) :
        RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "CategoriesAdapter"
    }

    interface OnItemClickedListener {

        fun onItemClicked(category: Category)
    }

    /**
     * Copies the constructor list into a mutable list so setItems can clear and refill it without
     * touching the caller's list.
     */
    private val items = ArrayList<CategoryInfo>(items)

    override fun getItemCount() = items.size

    /**
     * Loads the image file whose path is derived from the uuid and shows a placeholder until it
     * arrives. The signature includes the modified date, so a changed date gives a new cache key
     * and the image is fetched again.
     */
    private fun loadFeatureImage(imageView: ImageView, uuid: String, modifedDate: Long) {
        val imagePath = CategoryPaths.categoryFilePath(context, uuid)

        GlideApp.with(context)
                .load(imagePath)
                .placeholder(R.drawable.bg_login)
                .signature(MediaStoreSignature("", modifedDate, 0))
                .into(imageView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (category, doneCount, totalCount) = items[position]

        holder.tvName.text = category.title
        category.getIconBitmap()?.let {
            holder.imgIcon.setImageBitmap(it)
        }

        loadFeatureImage(holder.imgFeature, category.uuid, category.modifiedDate)

        // The percentage is an integer truncated toward zero: 1 done of 3 gives 100 / 3 = 33. A
        // category with no items shows 0 instead of dividing by zero.
        val progress = if (totalCount == 0) 0 else doneCount * 100 / totalCount
        holder.progressBar.progress = progress
        holder.tvProgress.text = "$progress%"

        holder.imgFeature.setOnClickListener {
            UserInteractions.logClick(TAG, "category_item_${category.uuid}_${category.title}")
            // Passes on a Category rebuilt from the uuid, title and icon only. With no listener
            // the click is still logged but does nothing else.
            listener?.onItemClicked(Category(category.uuid, category.title, category.icon))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_category, viewGroup, false)

        return ViewHolder(itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgIcon: ImageView = itemView.findViewById(R.id.img_category_icon)
        var tvName: TextView = itemView.findViewById(R.id.tv_category_name)
        var imgFeature: ImageView = itemView.findViewById(R.id.img_feature_image)
        var progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        var tvProgress: TextView = itemView.findViewById(R.id.tv_progress)
    }

    /**
     * Does not notify observers; the fragment calls notifyDataSetChanged right after.
     */
    fun setItems(categories: List<CategoryInfo>) {
        items.clear()
        items.addAll(categories)
    }
}
