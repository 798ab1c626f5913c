/*
 * Keeps at most one app open ad in memory and shows it full screen on request. showAd does one of
 * three things. It returns at once if an ad is already showing, starts a load and returns if
 * nothing is held, or shows the held ad. Once the ad is dismissed or fails to show, it is cleared
 * and a new load begins, so a later call has an ad ready. The loading and showing flags keep loads
 * from overlapping and stop a second display.
 */
package app.ads

import timber.log.Timber
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

object AppOpenAdManager {
    /**
     * Non-null means an ad is loaded and not yet shown.
     */
    private var appOpenAd: AppOpenAd? = null
    private var loading = false
    private var showing = false

    private fun isAdAvailable(): Boolean {
        return appOpenAd != null
    }

    fun isShowing(): Boolean {
        return showing
    }

    /**
     * Does nothing while a load is in flight or an ad is already held; both load callbacks clear
     * loading, so a failed load can be retried by the next showAd call.
     */
    private fun loadAd(context: Context, adUnitId: String) {
        if (!loading && !isAdAvailable()) {
            loading = true
            Timber.tag("AppOpenAdManager")
                .d("Start load ad: $adUnitId")
            AppOpenAd.load(
                context,
                adUnitId,
                AdRequest.Builder().build(),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        Timber.tag("AppOpenAdManager")
                            .d("Ad was loaded.")
                        appOpenAd = ad
                        loading = false
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Timber.tag("AppOpenAdManager")
                            .e("Ad load failed: ${loadAdError.message}")
                        loading = false
                    }
                })
        }
    }

    fun showAd(activity: Activity, adUnitId: String) {
        if (showing) {
            Timber.tag("AppOpenAdManager")
                .d("The app open ad is already showing.")
            return
        }
        // With nothing loaded, this call shows no ad; it only starts a load for a later call.
        if (!isAdAvailable()) {
            loadAd(activity, adUnitId)
            return
        }
        appOpenAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Timber.tag("AppOpenAdManager")
                    .d("Ad dismissed fullscreen content.")
                appOpenAd = null
                showing = false
                // Dismissal and failure reset state the same way and preload the next ad, using
                // this activity as the context.
                loadAd(activity, adUnitId)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Timber.tag("AppOpenAdManager")
                    .e(adError.message)
                appOpenAd = null
                showing = false
                loadAd(activity, adUnitId)
            }

            override fun onAdShowedFullScreenContent() {
                Timber.tag("AppOpenAdManager")
                    .d("Ad showed fullscreen content.")
            }
        })
        // Set before show, so any showAd call made while the ad is displayed returns early.
        showing = true
        appOpenAd?.show(activity)
    }
}
