package kotlinx.android.synthetic.main.dialog_alert.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// dialog_alert: one property a view id, each a findViewById.

val View.btn_negative: Button get() = findViewById(R.id.btn_negative)
/**
 * The lookup searches only this view and its descendants, so call it on the inflated dialog root.
 */
val View.btn_positive: Button get() = findViewById(R.id.btn_positive)
val View.tv_message: TextView get() = findViewById(R.id.tv_message)
/**
 * Each read repeats the search.
 */
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
