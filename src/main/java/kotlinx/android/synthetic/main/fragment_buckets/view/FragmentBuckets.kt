package kotlinx.android.synthetic.main.fragment_buckets.view

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// fragment_buckets: one property a view id, each a findViewById.

val View.recycler_view_buckets: RecyclerView get() = findViewById(R.id.recycler_view_buckets)
/**
 * The lookup searches only the receiver view's subtree, so call it on the fragment's inflated
 * root.
 */
val View.view_empty_state: LinearLayout get() = findViewById(R.id.view_empty_state)
