/*
 * Extension properties on Activity for the views of the category-details layout. Each read is a
 * fresh findViewById by id against the activity's current content view. A read made before this
 * layout is set, or one that meets a view of another class under the same id, does not yield the
 * declared view.
 */
package kotlinx.android.synthetic.main.activity_category_details

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// activity_category_details: one property a view id, each a findViewById.

val Activity.app_bar_layout: AppBarLayout get() = findViewById(R.id.app_bar_layout)
/**
 * Reading one view several times repeats the lookup each time, so keep it in a local where that
 * matters.
 */
val Activity.collapsing_toolbar: CollapsingToolbarLayout get() = findViewById(R.id.collapsing_toolbar)
val Activity.coordinator_layout: CoordinatorLayout get() = findViewById(R.id.coordinator_layout)
val Activity.fab_add: FloatingActionButton get() = findViewById(R.id.fab_add)
val Activity.img_feature_image: ImageView get() = findViewById(R.id.img_feature_image)
val Activity.img_icon: ImageView get() = findViewById(R.id.img_icon)
val Activity.rv_buckets: RecyclerView get() = findViewById(R.id.rv_buckets)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.view_empty_state: LinearLayout get() = findViewById(R.id.view_empty_state)
