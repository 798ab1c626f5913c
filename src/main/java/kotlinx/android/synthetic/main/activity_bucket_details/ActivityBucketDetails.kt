package kotlinx.android.synthetic.main.activity_bucket_details

import android.app.Activity
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.ixvevo.bucketlist.views.HorizontalParallaxImageView
import com.rd.PageIndicatorView
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// activity_bucket_details: one property a view id, each a findViewById.

val Activity.btn_achieve: Button get() = findViewById(R.id.btn_achieve)
/**
 * The read fails unless the view with this id is a HorizontalParallaxImageView.
 */
val Activity.img_feature_image: HorizontalParallaxImageView get() = findViewById(R.id.img_feature_image)
/**
 * Each access repeats the lookup, so hold the view in a local variable while using it.
 */
val Activity.page_indicator: PageIndicatorView get() = findViewById(R.id.page_indicator)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.view_pager_bucket_info: ViewPager get() = findViewById(R.id.view_pager_bucket_info)
