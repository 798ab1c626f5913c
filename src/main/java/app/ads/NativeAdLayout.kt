/*
 * A FrameLayout that inflates one of three native ad layouts, picked at random when it is built,
 * and binds a NativeAd's assets into it. Child views are looked up by id only after init has
 * inflated the layout. setNativeAd fills the headline, body, store or advertiser, rating, icon and
 * price views. It shows or hides each optional asset through ProgressBarUtils and registers each
 * shown view with the NativeAdView. Last, it hands the ad to that NativeAdView.
 */
package app.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import app.res.R
import app.res.DimenRes
import app.res.IdRes
import res.LayoutRes
import app.ui.extensions.ProgressBarUtils
import app.ui.extensions.loadImageWithCallbacks
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.random.Random

class NativeAdLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy lookups run on first use, after init has inflated the layout, so each of the three
     * layouts must contain every id looked up here.
     */
    private val nativeAdView by lazy { findViewById<NativeAdView>(IdRes.native_ad_view) }
    private val btnAction by lazy { findViewById<TextView>(IdRes.btn_action) }
    private val tvPrimary by lazy { findViewById<TextView>(IdRes.tv_primary) }
    private val tvBody by lazy { findViewById<TextView>(IdRes.tv_body) }
    private val tvStore by lazy { findViewById<TextView>(IdRes.tv_store) }
    private val tvPrice by lazy { findViewById<TextView>(IdRes.tv_price) }
    private val ratingBar by lazy { findViewById<AppCompatRatingBar>(IdRes.rating_bar) }
    private val imgIcon by lazy { findViewById<ImageView>(IdRes.img_icon) }

    private var nativeAd: NativeAd? = null

    init {
        // Random.nextInt(0, 3) yields 0, 1 or 2 with equal chance, so each new instance may get a
        // different layout; the else branch only makes the when exhaustive.
        val layoutResId = when (Random.nextInt(0, 3)) {
            0 -> LayoutRes.native_ad_first
            1 -> LayoutRes.native_ad_second
            2 -> LayoutRes.native_ad_third
            else -> LayoutRes.native_ad_third
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true adds the inflated views as children of this FrameLayout, where the
        // lazy lookups find them.
        inflater.inflate(layoutResId, this, true)
    }

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        // Headline and call to action are always registered with the NativeAdView, whatever their
        // text.
        nativeAdView.callToActionView = btnAction
        nativeAdView.headlineView = tvPrimary
        tvPrimary.text = nativeAd.headline
        btnAction.text = nativeAd.callToAction

        // Store takes priority over advertiser; both share tvStore, which is registered as the
        // store view or the advertiser view to match the text shown.
        if (!nativeAd.store.isNullOrEmpty()) {
            ProgressBarUtils.show(tvStore)
            nativeAdView.storeView = tvStore
            tvStore.text = nativeAd.store ?: ""
        } else if (!nativeAd.advertiser.isNullOrEmpty()) {
            ProgressBarUtils.show(tvStore)
            nativeAdView.advertiserView = tvStore
            tvStore.text = nativeAd.advertiser ?: ""
        } else {
            ProgressBarUtils.hide(tvStore)
        }

        // A null or zero rating hides the bar. A positive Double goes through its string form to a
        // Float, e.g. 4.5 becomes "4.5" and then 4.5f.
        val startRating = nativeAd.starRating
        if (startRating != null) {
            if (startRating > 0.0) {
                ProgressBarUtils.show(ratingBar)
                ratingBar.rating = startRating.toString().toFloat()
                nativeAdView.starRatingView = ratingBar
            } else {
                ProgressBarUtils.hide(ratingBar)
            }
        } else {
            ProgressBarUtils.hide(ratingBar)
        }

        val logoDrawable = nativeAd.icon?.drawable
        if (logoDrawable != null) {
            ProgressBarUtils.show(imgIcon)
            // The icon is loaded at the size given by the dimension resource, with the placeholder
            // drawable passed alongside it.
            val img = context.resources.getDimensionPixelSize(DimenRes.native_ad_icon_size)
            loadImageWithCallbacks(
                imgIcon,
                logoDrawable,
                R.drawable.ad_icon_placeholder,
                img
            )
            nativeAdView.iconView = imgIcon
        } else {
            ProgressBarUtils.hide(imgIcon)
        }

        // Price is shown and registered only when it is non-empty; otherwise the view is hidden
        // and left unregistered.
        if (!nativeAd.price.isNullOrEmpty()) {
            ProgressBarUtils.show(tvPrice)
            tvPrice.text = nativeAd.price
            nativeAdView.priceView = tvPrice
        } else {
            ProgressBarUtils.hide(tvPrice)
        }

        // The body is always set and registered; nativeAdView.setNativeAd is called after every
        // asset view has been assigned.
        tvBody.text = nativeAd.body
        nativeAdView.bodyView = tvBody
        nativeAdView.setNativeAd(nativeAd)
    }
}
