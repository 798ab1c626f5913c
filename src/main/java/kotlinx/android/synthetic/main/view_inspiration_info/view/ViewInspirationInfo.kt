package kotlinx.android.synthetic.main.view_inspiration_info.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// view_inspiration_info: one property a view id, each a findViewById.

val View.img_author_avatar: ImageView get() = findViewById(R.id.img_author_avatar)
/**
 * The lookup covers only the receiver view's children and repeats on every access. Read from the
 * inflated info view.
 */
val View.img_category: ImageView get() = findViewById(R.id.img_category)
val View.tv_added_count: TextView get() = findViewById(R.id.tv_added_count)
val View.tv_author_name: TextView get() = findViewById(R.id.tv_author_name)
val View.tv_category: TextView get() = findViewById(R.id.tv_category)
val View.tv_description: TextView get() = findViewById(R.id.tv_description)
/**
 * The declared TextView type must match the layout's view class.
 */
val View.tv_name: TextView get() = findViewById(R.id.tv_name)
