// Stand-in for AdMob (play-services-ads, not served here): ads load nothing, ad views stay empty.
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Passes a no-fill error to the AdListener only, and never calls the native-ad listeners,
     * where AdMob requests ads from the network.
     */
    public void loadAd(AdRequest request) {
        LoadAdError.reportNoFill(listener);
    }

    public void loadAds(AdRequest request, int count) {
        LoadAdError.reportNoFill(listener);
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener onLoaded) {
            return this;
        }

        public Builder forUnifiedNativeAd(com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(com.google.android.gms.ads.nativead.NativeAdOptions options) {
            return this;
        }

        public Builder withNativeAdOptions(com.google.android.gms.ads.formats.NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
