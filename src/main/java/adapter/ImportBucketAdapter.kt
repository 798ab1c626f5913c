package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.tallatix.evlenia.core.models.Bucket

/** The user's buckets, each with a check box; the checked ones are imported into the list. */
class ImportBucketAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var buckets: List<Bucket> = emptyList()
    private val selected = mutableSetOf<String>()

    fun setItems(buckets: List<Bucket>, selectedItems: Set<String>) {
        this.buckets = buckets
        // The selection is replaced, not merged, and is keyed by bucket uuid.
        selected.clear()
        selected.addAll(selectedItems)
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so later checks do not change a set the caller already holds.
     */
    fun getSelectedItems(): Set<String> = selected.toSet()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val view = CheckBox(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bucket = buckets[position]
        val view = holder.itemView as CheckBox
        // Clear the old listener first: setting isChecked on a recycled view would otherwise add
        // or remove the uuid of the bucket it showed before.
        view.setOnCheckedChangeListener(null)
        view.text = bucket.title
        view.isChecked = bucket.uuid in selected
        view.setOnCheckedChangeListener { _, checked ->
            if (checked) selected.add(bucket.uuid) else selected.remove(bucket.uuid)
        }
    }

    override fun getItemCount(): Int = buckets.size
}
