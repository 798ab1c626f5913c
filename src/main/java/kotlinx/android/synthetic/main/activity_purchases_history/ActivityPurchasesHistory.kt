package kotlinx.android.synthetic.main.activity_purchases_history

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// activity_purchases_history: one property a view id, each a findViewById.

val Activity.circular_progressbar: ProgressBar get() = findViewById(R.id.circular_progressbar)
/**
 * Each read runs findViewById on the current content again. Keep the view in a local variable when
 * it is used repeatedly.
 */
val Activity.img_no_items: ImageView get() = findViewById(R.id.img_no_items)
val Activity.recycler_view_purchases: RecyclerView get() = findViewById(R.id.recycler_view_purchases)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * This only resolves once the purchases layout is set as content.
 */
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
