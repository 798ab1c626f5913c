/*
 * Shows inspirations as compact rows, each with a title, a feature image and a menu button that
 * opens a popup. The adapter owns a mutable list. updateInspirations replaces that list and diffs
 * it against a copy of the old contents, so only changed rows are redrawn. Binding routes image
 * taps and menu picks to the optional Listener, and each interaction is logged before it is passed
 * on. The ViewHolder builds the popup only when it is tapped, and hands the pick to whichever menu
 * listener the latest bind stored.
 */
package com.ixvevo.bucketlist.modules.dashboard.inspirations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.entities.Inspiration
import com.ixvevo.bucketlist.extensions.clear
import com.ixvevo.bucketlist.extensions.loadImage
import com.ixvevo.bucketlist.logger.UserInteractions

class CompactInspirationsAdapter(
    private val context: Context,
    private val inspirations: MutableList<Inspiration> = mutableListOf(),
    private val listener: Listener? = null
) : RecyclerView.Adapter<CompactInspirationsAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "CompactInspirationsAdapter"
    }

    override fun getItemCount(): Int {
        return inspirations.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val inspiration = inspirations[position]
        holder.tvName.text = inspiration.title
        holder.imgFeature.loadImage(inspiration.featureImageUrl, R.drawable.bg_login)
        // The handler captures this bind's inspiration, so rebinding a recycled holder replaces
        // it. With a null listener the tap is still logged but nothing else happens.
        holder.imgFeature.setOnClickListener {
            UserInteractions.logClick(
                TAG,
                "compact_inspiration_item_${inspiration.uuid}_${inspiration.title}"
            )
            listener?.onInspirationClicked(inspiration)
        }
        // The listener is kept on the holder, not on a popup, because the popup is only created
        // when the menu button is tapped. Each bind overwrites it so the menu acts on the row's
        // current item.
        holder.menuListener = PopupMenu.OnMenuItemClickListener {
            when (it.itemId) {

                R.id.action_add_to_bucket_list -> {
                    UserInteractions.logClick(
                        TAG,
                        "compact_inspiration_item_add_${inspiration.uuid}_${inspiration.title}"
                    )
                    listener?.onAddInspirationClicked(inspiration)
                }

                R.id.action_share -> {
                    UserInteractions.logClick(
                        TAG,
                        "compact_inspiration_item_share_${inspiration.uuid}_${inspiration.title}"
                    )
                    listener?.onShareInspirationClicked(inspiration)
                }

                else -> {
                    // Unknown menu ids report the pick as unhandled. Both known actions fall
                    // through to return true.
                    return@OnMenuItemClickListener false
                }
            }
            return@OnMenuItemClickListener true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_inspiration_compact, parent, false)
        return ViewHolder(view)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Runs the clear extension on the feature image before the holder goes back to the pool
        // for reuse.
        holder.imgFeature.clear()
        super.onViewRecycled(holder)
    }

    fun updateInspirations(inspirations: List<Inspiration>) {
        // This snapshot is needed because the backing list is cleared and refilled in place below.
        // Without it the diff would compare the new items with themselves. For example, old [A, B]
        // and new [B, C] dispatch a removal of A and an insertion of C.
        val old = ArrayList<Inspiration>(this.inspirations)
        this.inspirations.clear()
        this.inspirations.addAll(inspirations)
        // The diff runs on the calling thread after the backing list already holds the new items.
        // dispatchUpdatesTo then only sends the change notifications.
        val diffResult = DiffUtil.calculateDiff(InspirationDiffCallback(old, inspirations))
        diffResult.dispatchUpdatesTo(this)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tv_inspiration_name)
        var imgFeature: ImageView = itemView.findViewById(R.id.img_feature_image)
        private val imgMore: ImageView = itemView.findViewById(R.id.btn_menu)
        /**
         * This is null until the first bind, and it is set on the popup as is.
         */
        var menuListener: PopupMenu.OnMenuItemClickListener? = null

        init {
            imgMore.setOnClickListener {
                showContextMenu()
            }
        }

        private fun showContextMenu() {
            itemView.context.apply {
                // A new popup, anchored to the menu button, is built on every tap from the item
                // view's context.
                val menu = PopupMenu(this, imgMore)
                menu.menuInflater.inflate(R.menu.menu_inspiration_compact, menu.menu)
                menu.setOnMenuItemClickListener(menuListener)
                menu.show()
            }
        }
    }

    interface Listener {
        fun onInspirationClicked(inspiration: Inspiration)

        fun onAddInspirationClicked(inspiration: Inspiration)

        fun onShareInspirationClicked(inspiration: Inspiration)
    }
}
