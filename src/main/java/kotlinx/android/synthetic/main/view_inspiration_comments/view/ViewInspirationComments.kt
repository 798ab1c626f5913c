package kotlinx.android.synthetic.main.view_inspiration_comments.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// view_inspiration_comments: one property a view id, each a findViewById.

val View.et_comment: EditText get() = findViewById(R.id.et_comment)
/**
 * These lookups search only within the receiver view. Each read repeats the search, so cache the
 * view in a local variable when it is reused.
 */
val View.fab_add: FloatingActionButton get() = findViewById(R.id.fab_add)
val View.img_no_items: ImageView get() = findViewById(R.id.img_no_items)
val View.rv_comments: RecyclerView get() = findViewById(R.id.rv_comments)
/**
 * The TextView type must match the layout.
 */
val View.tv_no_comments: TextView get() = findViewById(R.id.tv_no_comments)
