package com.ixvevo.bucketlist.ads

import android.app.Activity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

object AdmobUtils {

    /**
     * Loads one native ad for the unit and hands it over; an ad that arrives after the activity is
     * gone is destroyed instead. Nothing is loaded without an activity.
     */
    fun loadAd(
        activity: Activity?,
        adUnitId: String,
        options: NativeAdOptions? = null,
        onAdLoaded: (UnifiedNativeAd) -> Unit
    ) {
        // Without an activity nothing happens: no request and no callback.
        if (activity == null) return
        val builder = AdLoader.Builder(activity, adUnitId)
            .forUnifiedNativeAd { ad ->
                if (activity.isDestroyed) ad.destroy() else onAdLoaded(ad)
            }
        options?.let { builder.withNativeAdOptions(it) }
        // Fully qualified because the request builder lives in the other AdmobUtils, whose name
        // clashes with this object.
        builder.build().loadAd(com.ixvevo.bucketlist.utils.AdmobUtils.createAdRequest())
    }
}
