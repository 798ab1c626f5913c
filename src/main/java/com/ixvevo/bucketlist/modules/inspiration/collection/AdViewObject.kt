/*
 * Wraps a native ad so it can sit among ViewObject rows.
 */
package com.ixvevo.bucketlist.modules.inspiration.collection

import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdViewObject(val ad: UnifiedNativeAd): ViewObject()
