package kotlinx.android.synthetic.main.dialog_sort_options.view

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// dialog_sort_options: one property a view id, each a findViewById.

val View.btn_cancel: Button get() = findViewById(R.id.btn_cancel)
/**
 * Lookups are limited to the receiver's subtree and repeat on every read. Cache the view in a
 * local variable when setting several listeners.
 */
val View.btn_sort: Button get() = findViewById(R.id.btn_sort)
val View.check_sort_asc: CheckBox get() = findViewById(R.id.check_sort_asc)
val View.img_dialog_icon: ImageView get() = findViewById(R.id.img_dialog_icon)
/**
 * The RadioGroup type must match the layout's view.
 */
val View.rg_sort_options: RadioGroup get() = findViewById(R.id.rg_sort_options)
val View.tv_dialog_title: TextView get() = findViewById(R.id.tv_dialog_title)
