/*
 * Binds a mutable list of recommended photos into RecyclerView rows that show a thumbnail, the
 * author's username and an avatar. Rows are inflated from item_recommended_photo and images go
 * through the loadImage extension. Tapping a thumbnail logs the click and passes that photo to the
 * optional callback.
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
import com.ixvevo.bucketlist.entities.RecommendPhoto
import com.ixvevo.bucketlist.extensions.clear
import com.ixvevo.bucketlist.extensions.loadImage
import com.ixvevo.bucketlist.logger.UserInteractions

/**
 * When onPhotoClicked is null, a tap on a thumbnail is still logged but nothing else happens.
 */
class RecommendedPhotosAdapter(
        private val context: Context,
        private val photos: MutableList<RecommendPhoto> = ArrayList(),
        private val onPhotoClicked: ((RecommendPhoto) -> Unit)?) : RecyclerView.Adapter<RecommendedPhotosAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "SelectCategoriesAdapter"
    }

    /**
     * Looks up the three views once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imgPhoto: ImageView = itemView.findViewById(R.id.img_feature_image)
        val tvAuthor: TextView = itemView.findViewById(R.id.tv_author)
        val imgAvatar: ImageView = itemView.findViewById(R.id.img_avatar)
    }

    override fun getItemCount(): Int = photos.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recommendPhoto = photos[position]
        holder.tvAuthor.text = recommendPhoto.username
        holder.imgPhoto.loadImage(recommendPhoto.thumbnailUrl)

        holder.imgAvatar.loadImage(recommendPhoto.avatar)
        // The listener is replaced on every bind, so it captures the photo now at this position.
        // For a description of Sunset the logged label is recommended_photo_item_Sunset.
        holder.imgPhoto.setOnClickListener {
            UserInteractions.logClick(TAG, "recommended_photo_item_${recommendPhoto.description}")
            onPhotoClicked?.invoke(recommendPhoto)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_recommended_photo, parent, false)
        return ViewHolder(itemView)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Only the thumbnail view is cleared before the holder is reused. The avatar is simply
        // overwritten on the next bind.
        holder.imgPhoto.clear()
        super.onViewRecycled(holder)
    }

}
