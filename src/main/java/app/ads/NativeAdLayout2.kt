/*
 * Inflates one of three native ad layouts, picked at random when the view is created, then binds a
 * Google Mobile Ads NativeAd to it. Child views are looked up lazily on first use, after init has
 * inflated the layout, so each lookup finds its view in whichever layout was picked. setNativeAd
 * fills the assets, hides optional views whose asset is missing, registers each shown view with
 * the NativeAdView and passes the ad to it last.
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
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.random.Random

class NativeAdLayout2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Lazy so the lookup waits until inflateLayout has added the chosen layout; the same ids serve
     * all three layouts.
     */
    private val nativeAdView: NativeAdView by lazy { findViewById(IdRes.nativeAdView) }
    private val btnAction: TextView by lazy { findViewById(IdRes.btnAction) }
    private val tvPrimary: TextView by lazy { findViewById(IdRes.tvPrimary) }
    private val tvBody: TextView by lazy { findViewById(IdRes.tvBody) }
    private val tvStore: TextView by lazy { findViewById(IdRes.tvStore) }
    private val tvPrice: TextView by lazy { findViewById(IdRes.tvPrice) }
    private val ratingBar: AppCompatRatingBar by lazy { findViewById(IdRes.ratingBar) }
    private val imgIcon: ImageView by lazy { findViewById(IdRes.imgIcon) }
    private val mediaView: MediaView by lazy { findViewById(IdRes.mediaView) }

    private var nativeAd: NativeAd? = null

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Pick one of the layout variants at random
        val variant = Random.nextInt(0, 3)

        // nextInt(0, 3) excludes 3, so variant is 0, 1 or 2 and the else branch is reached only
        // for 2; attachToRoot true makes the inflated tree a child of this FrameLayout.
        when (variant) {
            0 -> inflater.inflate(LayoutRes.nativeAdVariant0, this, true)
            1 -> inflater.inflate(LayoutRes.nativeAdVariant1, this, true)
            else -> inflater.inflate(LayoutRes.nativeAdVariant2, this, true) // Default variant 2
        }
    }

    /**
     * Optional assets follow one rule: when present, show the view, fill it and register it;
     * otherwise hide it. The NativeAdView gets the ad only after all asset views are assigned.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd

        nativeAdView.callToActionView = btnAction
        nativeAdView.headlineView = tvPrimary
        tvPrimary.text = nativeAd.headline
        btnAction.text = nativeAd.callToAction

        // Store wins over advertiser and both share tvStore: with store null and a non-empty
        // advertiser, tvStore shows the advertiser and is registered as the advertiser view.
        if (nativeAd.store.isNullOrEmpty().not()) {
            ProgressBarUtils.show(tvStore)
            nativeAdView.storeView = tvStore
            tvStore.text = nativeAd.store ?: ""
        } else if (nativeAd.advertiser.isNullOrEmpty().not()) {
            ProgressBarUtils.show(tvStore)
            nativeAdView.advertiserView = tvStore
            tvStore.text = nativeAd.advertiser ?: ""
        } else {
            ProgressBarUtils.hide(tvStore)
        }

        val starRating = nativeAd.starRating
        if (starRating != null) {
            if (starRating > 0.0) {
                ProgressBarUtils.show(ratingBar)
                // Shown only for a rating above zero; the Double goes through its string form to
                // Float, e.g. 4.5 becomes "4.5", then 4.5f.
                ratingBar.rating = starRating.toString().toFloat()
                nativeAdView.starRatingView = ratingBar
            } else {
                ProgressBarUtils.hide(ratingBar)
            }
        } else {
            ProgressBarUtils.hide(ratingBar)
        }

        nativeAd.icon?.drawable?.let {
            ProgressBarUtils.show(imgIcon)
            // The corner radius is read in pixels from a dimension resource and passed to
            // loadImageWithCallbacks with the placeholder drawable.
            val corner = context.resources.getDimensionPixelSize(DimenRes.iconCornerRadius)
            loadImageWithCallbacks(imgIcon, it, R.drawable.ad_icon_placeholder, corner)
            nativeAdView.iconView = imgIcon
        } ?: run {
            ProgressBarUtils.hide(imgIcon)
        }

        if (nativeAd.price.isNullOrEmpty().not()) {
            ProgressBarUtils.show(tvPrice)
            tvPrice.text = nativeAd.price
            nativeAdView.priceView = tvPrice
        } else {
            ProgressBarUtils.hide(tvPrice)
        }

        tvBody.text = nativeAd.body
        nativeAdView.bodyView = tvBody

        // Media is shown only when width over height is at least 1: a 16:9 video at about 1.78 is
        // shown, while a 9:16 one at about 0.56 is hidden and not registered.
        nativeAd.mediaContent?.let { mediaContent ->
            if (mediaContent.aspectRatio >= 1f) {
                ProgressBarUtils.show(mediaView)
                mediaView.mediaContent = mediaContent
                mediaView.imageScaleType = ImageView.ScaleType.FIT_CENTER
                nativeAdView.mediaView = mediaView
            } else {
                ProgressBarUtils.hide(mediaView)
            }
        } ?: run {
            ProgressBarUtils.hide(mediaView)
        }

        nativeAdView.setNativeAd(nativeAd)
    }
}
