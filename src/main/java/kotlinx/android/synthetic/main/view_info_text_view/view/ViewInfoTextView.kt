package kotlinx.android.synthetic.main.view_info_text_view.view

import android.view.View
import android.widget.TextView
import com.ixvevo.bucketlist.views.ImageTextView
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// view_info_text_view: one property a view id, each a findViewById.

val View.tv_info_label: ImageTextView get() = findViewById(R.id.tv_info_label)
/**
 * The search is limited to the receiver's subtree. tv_info_label must be an ImageTextView in the
 * layout.
 */
val View.tv_info_value: TextView get() = findViewById(R.id.tv_info_value)
