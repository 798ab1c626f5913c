/*
 * Shows one native ad in a compact layout inflated into this frame. Every constructor inflates the
 * same layout. setNativeAd then fills the headline, button, secondary text, rating and icon from
 * the ad, registers each filled view on the ad view, and hands the ad over last. The ad is kept so
 * that destroyNativeAd can release it later.
 */
package com.ixvevo.bucketlist.ads

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.extensions.gone
import com.ixvevo.bucketlist.extensions.visible
import kotlinx.android.synthetic.main.view_small_ad.view.*

class SmallAdView : FrameLayout {
    // The ad most recently passed to setNativeAd; it stays null until then.
    private var nativeAd: UnifiedNativeAd? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView(context)
    }

    // The layout is inflated with this view as its parent, so the synthetic view references used
    // below resolve to children of this frame.
    private fun initView(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_small_ad, this)
    }

    // Returns true only when the store is non-empty and the advertiser is null or empty; when both
    // are set it returns false, so the advertiser wins.
    private fun adHasOnlyStore(nativeAd: UnifiedNativeAd): Boolean {
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        return (!TextUtils.isEmpty(store)
                && TextUtils.isEmpty(advertiser))
    }

    fun destroyNativeAd() {
        if (nativeAd != null) nativeAd!!.destroy()
    }

    fun setNativeAd(nativeAd: UnifiedNativeAd) {
        this.nativeAd = nativeAd

        // Set the headline and call to action.
        val headline = nativeAd.headline
        val callToAction = nativeAd.callToAction

        val starRating = nativeAd.starRating
        val icon: NativeAd.Image? = nativeAd.icon
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser

        // The ad view reads its registered asset views when setNativeAd is called at the end, so
        // they are assigned first.
        native_ad_view.callToActionView = btn_action
        native_ad_view.headlineView = tv_primary

        // The secondary text shows the store if only the store is set, otherwise the advertiser.
        var storeDisplayText = ""
        when {
            adHasOnlyStore(nativeAd) -> {
                native_ad_view.storeView = tv_secondary
                storeDisplayText = store
            }
            !TextUtils.isEmpty(advertiser) -> {
                native_ad_view.advertiserView = tv_secondary
                storeDisplayText = advertiser
            }
        }
        tv_primary.text = headline
        btn_action.text = callToAction
        tv_secondary.text = storeDisplayText
        // When neither store nor advertiser is set, the text stays empty and the line is hidden
        // rather than shown blank.
        if (storeDisplayText.isEmpty()) {
            tv_secondary.gone()
        } else {
            tv_secondary.visible()
        }
        if (starRating == null || starRating <= 0) {
            rating_bar.gone()
        } else {
            rating_bar.visible()
            // The rating is converted through its string form, so 4.5 becomes 4.5f; a rating that
            // is null or not above zero hides the bar instead.
            rating_bar.rating = starRating.toString().toFloat()
            native_ad_view.starRatingView = rating_bar
        }

        if (icon != null) {
            img_icon.setImageDrawable(icon.drawable)
            native_ad_view.iconView = img_icon
        }

        native_ad_view.setNativeAd(nativeAd)
    }
}
