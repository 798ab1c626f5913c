package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// activity_search: one property a view id, each a findViewById.

val Activity.rv_search_result: RecyclerView get() = findViewById(R.id.rv_search_result)
/**
 * These lookups search the activity's current content each time they are read.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * The declared LinearLayout type must match the layout's view.
 */
val Activity.view_no_result: LinearLayout get() = findViewById(R.id.view_no_result)
