// Stand-in for AdMob (play-services-ads, not served here): ads load nothing, ad views stay empty.
// Every load ends with this "no fill" error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show (ads are not available here).", "com.google.android.gms.ads");
    }

    static void reportNoFill(AdListener listener) {
        if (listener == null) return;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(noFill()));
    }
}
