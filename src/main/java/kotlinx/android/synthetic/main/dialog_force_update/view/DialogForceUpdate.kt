package kotlinx.android.synthetic.main.dialog_force_update.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// dialog_force_update: one property a view id, each a findViewById.

val View.btn_update: Button get() = findViewById(R.id.btn_update)
/**
 * The lookup covers the receiver view and its children only. Call it on the dialog's root view.
 */
val View.tv_message: TextView get() = findViewById(R.id.tv_message)
