// Stand-in for AdMob (play-services-ads, not served here): ads load nothing, ad views stay empty.
// load() always ends in onAdFailedToLoad (no fill), so no InterstitialAd is ever made.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;


public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new com.google.android.gms.ads.LoadAdError(3, "No ad to show (ads are not available here).", "com.google.android.gms.ads")));
    }

    public abstract void show(Activity activity);
}
