package kotlinx.android.synthetic.main.activity_share_bucket

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// activity_share_bucket: one property a view id, each a findViewById.

val Activity.btn_share: Button get() = findViewById(R.id.btn_share)
/**
 * Each read searches the current content again. The ImageView type here must match the layout's
 * view.
 */
val Activity.img_feature_image: ImageView get() = findViewById(R.id.img_feature_image)
val Activity.layout_bucket_details: LinearLayout get() = findViewById(R.id.layout_bucket_details)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * The same names exist for the inspiration info view, but those look up within a View, not an
 * Activity.
 */
val Activity.tv_description: TextView get() = findViewById(R.id.tv_description)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
