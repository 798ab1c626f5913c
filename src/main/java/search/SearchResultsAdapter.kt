/*
 * Feeds a RecyclerView with search results flattened into one list. setResults rebuilds the rows
 * as a buckets section and then an inspirations section, and each section gets a header row only
 * when it is non-empty. The view type of each entry decides which holder onCreateViewHolder
 * inflates, and onBindViewHolder fills in the title, description, image and click handling. The
 * same rows drive the sticky header decoration, which asks which positions are headers and binds
 * the header view. Every click is logged before the optional listener is called.
 */
package search

import app.commonui.view.StickyHeaderDecoration
import app.databinding.CardLayoutBinding
import app.databinding.TextViewBinding
import res.LayoutRes
import app.ui.extensions.ProgressBarUtils
import app.ui.extensions.loadImage
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Inspiration
import com.tallatix.evlenia.dashboard.usecases.SearchResult
import com.tallatix.commonui.view.ImageTextView
import logging.ClickLogger
import resources.StringRes

open class SearchResultsAdapter(
  private var context: Context,
  private var bucketClickListener: ((Bucket) -> Boolean)?,
  private var inspirationClickListener: ((Inspiration) -> Boolean)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.HeaderListener {

  /**
   * Single source of rows for the adapter callbacks and the sticky-header callbacks alike;
   * setResults replaces its contents.
   */
  private val items = mutableListOf<SearchItem>()

  fun setResults(searchResult: SearchResult) {
    // Cleared first so rows from the previous result never remain; when both lists are empty, the
    // adapter shows zero rows.
    items.clear()

    if (searchResult.buckets.isNotEmpty()) {
      val title = context.getString(StringRes.buckets)
      items.add(HeaderViewObject(title))

      items.addAll(searchResult.buckets.map {
        BucketItem(
          it
        )
      })
    }

    if (searchResult.inspirations.isNotEmpty()) {
      val title = context.getString(StringRes.inspirations)
      items.add(HeaderViewObject(title))

      items.addAll(searchResult.inspirations.map {
        InspirationItem(
          it
        )
      })
    }

    // Refreshes the whole list, because the position of any row may have changed.
    notifyDataSetChanged()
  }

  override fun isHeaderPosition(position: Int): Boolean {
    return when {
      // Positions past the end return false instead of throwing, so callers can probe any index.
      position < items.size -> items[position] is HeaderViewObject
      else -> false
    }
  }

  override fun getHeaderLayoutRes(headerPosition: Int): Int = LayoutRes.header

  override fun bindHeaderView(header: View, headerPosition: Int) {
    // Callers must pass a position that holds a header; any other entry makes this cast throw.
    val item = items[headerPosition] as HeaderViewObject
    (header as? TextView)?.text = item.title
  }

  /**
   * Walks backward from the item to the nearest header at or before it. For example, with rows
   * [header, bucket, bucket, header, inspiration], position 4 returns 3 and position 2 returns 0.
   * It returns 0 when no header is found.
   */
  override fun getHeaderPosition(itemPosition: Int): Int {
    var position = itemPosition
    do {
      if (isHeaderPosition(position)) {
        return position
      }
      position -= 1
    } while (position >= 0)
    return 0
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    // Types 1 to 3 map to the known entry classes, and type 4 covers any other SearchItem
    // subclass.
    return when (val item = items[position]) {
      is HeaderViewObject -> 1
      is BucketItem -> 2
      is InspirationItem -> 3
      else -> 4
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    // A holder and item pair that matches none of these branches is left unbound.
    if (holder is HeaderViewHolder && item is HeaderViewObject) {
      holder.titleView.text = item.title
    } else if (holder is ResultViewHolder && item is BucketItem) {
      val bucket = item.bucket
      holder.titleView.text = item.title
      holder.descriptionView.text = bucket.description
      // The description view is removed from layout when the description is empty, so the card
      // shows no blank line.
      holder.descriptionView.visibility =
        if (bucket.description.isEmpty()) View.GONE else View.VISIBLE
      val imageUrl = bucket.getFeatureImage(context)
      loadFeatureImage(holder, imageUrl)
      // The listener is set again on every bind, so a recycled card always reports the bucket now
      // at this position.
      holder.backgroundView.setOnClickListener { v -> onBucketClick(bucket, this, v) }
    } else if (holder is ResultViewHolder && item is InspirationItem) {
      val inspiration = item.inspiration
      holder.titleView.text = item.title
      holder.descriptionView.text = inspiration.description
      holder.descriptionView.visibility =
        if (inspiration.description.isEmpty()) View.GONE else View.VISIBLE
      loadFeatureImage(holder, inspiration.featureImageUrl)
      holder.backgroundView.setOnClickListener { v -> onInspirationClick(inspiration, this, v) }
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(context)
    // Only type 1 gets a header holder; every other type, including 4, uses the card layout.
    return if (viewType == 1) {
      HeaderViewHolder(
        TextViewBinding.inflateWithParent(
          inflater,
          viewGroup,
          false
        )
      )
    } else {
      ResultViewHolder(
        CardLayoutBinding.inflateWithParent(
          inflater,
          viewGroup,
          false
        )
      )
    }
  }

  private fun loadFeatureImage(holder: ResultViewHolder, imageUrl: String) {
    loadImage(holder.imageView, imageUrl)
  }

  /**
   * Logs the bucket's uuid and title under a fixed tag, then calls the listener if one is set; the
   * listener's Boolean result is not used.
   */
  private fun onBucketClick(bucket: Bucket, adapter: SearchResultsAdapter, v: View) {
    ClickLogger.logClick(
      "BucketListAdapter",
      "search_result_bucket_item_" + bucket.uuid + "_" + bucket.title
    )

    adapter.bucketClickListener?.invoke(bucket)
  }

  /**
   * Follows the bucket click: it logs the inspiration's uuid and title, then calls the optional
   * listener and ignores its result.
   */
  private fun onInspirationClick(inspiration: Inspiration, adapter: SearchResultsAdapter, v: View) {
    ClickLogger.logClick(
      "BucketListAdapter",
      "search_result_inspiration_item_" + inspiration.uuid + "_" + inspiration.title
    )

    adapter.inspirationClickListener?.invoke(inspiration)
  }

  /**
   * Holds the single text view of a header row, looked up once when the holder is created.
   */
  class HeaderViewHolder(binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleView: TextView

    init {
      titleView = binding.textView
    }
  }

  class ResultViewHolder(binding: CardLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val titleView: TextView
    val descriptionView: TextView
    val imageView: ImageView
    val backgroundView: View
    private val dateView: ImageTextView

    init {
      titleView = binding.titleView
      descriptionView = binding.subtitleView
      imageView = binding.iconView
      backgroundView = binding.firstCard
      dateView = binding.imageTextView
      // Runs once when the holder is created, not on each bind.
      ProgressBarUtils.hide(dateView)
    }
  }

  companion object

}
