// Stand-in for AdMob (play-services-ads, not served here): ads load nothing, ad views stay empty.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
