package kotlinx.android.synthetic.main.dialog_delete_category.view

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// dialog_delete_category: one property a view id, each a findViewById.

val View.btn_cancel: Button get() = findViewById(R.id.btn_cancel)
/**
 * The search covers only the receiver view's subtree. Read these from the inflated dialog view.
 */
val View.btn_delete: Button get() = findViewById(R.id.btn_delete)
/**
 * Each access repeats the lookup.
 */
val View.check_delete_associated_buckets: CheckBox get() = findViewById(R.id.check_delete_associated_buckets)
