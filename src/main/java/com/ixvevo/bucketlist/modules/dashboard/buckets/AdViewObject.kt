/*
 * Wraps a native ad as a list row titled by its headline.
 */
package com.ixvevo.bucketlist.modules.dashboard.buckets

import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdViewObject(val ad: UnifiedNativeAd) : ViewObject(title = ad.headline)
