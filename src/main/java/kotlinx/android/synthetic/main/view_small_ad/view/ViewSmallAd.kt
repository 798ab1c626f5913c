package kotlinx.android.synthetic.main.view_small_ad.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.ixvevo.bucketlist.R

// Stands in for the accessors that the Kotlin Android Extensions plugin generated for layout
// view_small_ad: one property a view id, each a findViewById.

val View.btn_action: Button get() = findViewById(R.id.btn_action)
/**
 * The search is limited to the receiver view and repeats on each read.
 */
val View.img_icon: ImageView get() = findViewById(R.id.img_icon)
/**
 * The UnifiedNativeAdView type must match the layout, or the access fails with a cast error.
 */
val View.native_ad_view: UnifiedNativeAdView get() = findViewById(R.id.native_ad_view)
val View.rating_bar: RatingBar get() = findViewById(R.id.rating_bar)
val View.tv_primary: TextView get() = findViewById(R.id.tv_primary)
val View.tv_secondary: TextView get() = findViewById(R.id.tv_secondary)
