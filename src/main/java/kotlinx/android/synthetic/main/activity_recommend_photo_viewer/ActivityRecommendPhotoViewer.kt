package kotlinx.android.synthetic.main.activity_recommend_photo_viewer

import android.app.Activity
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// activity_recommend_photo_viewer: one property a view id, each a findViewById.

val Activity.btn_select: Button get() = findViewById(R.id.btn_select)
/**
 * Each access repeats the lookup on the activity's current content.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * The ViewPager type must match the view in the layout.
 */
val Activity.view_pager_photos: ViewPager get() = findViewById(R.id.view_pager_photos)
