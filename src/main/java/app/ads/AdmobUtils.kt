/*
 * Loads native ads through the Mobile Ads SDK, starting the SDK on first use and keeping one
 * loaded ad per ad unit id. fetchNativeAd checks the initialized flag and suspends in
 * initializeMobileAds until the SDK reports completion, which sets the flag. It then suspends in
 * loadNativeAd, which either returns a cached ad or turns the AdLoader callbacks into the
 * coroutine's result. The flag and the cache are shared object state. getBannerSize separately
 * works out an anchored adaptive banner size from a container's width.
 */
package app.ads

import timber.log.Timber
import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import app.logging.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object AdmobUtils {
    /**
     * Set only from the initialization-complete listener; until then every fetchNativeAd call runs
     * initialization again.
     */
    private var initialized = false;
    /**
     * Keyed by ad unit id, holding at most one ad each; an entry is added when a load succeeds and
     * removed when that ad records an impression.
     */
    private val adCache = mutableMapOf<String, NativeAd>()

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    /**
     * Converts the container width from pixels to dp, using the full display width while the
     * container is not yet laid out (width 0). Example: a 1080 px display at density 2.75 gives
     * 392 dp after truncation.
     */
    fun getBannerSize(activity: Activity, container: ViewGroup): AdSize {
        var display = activity.getWindowManager().getDefaultDisplay()
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = container.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }


    /**
     * Applies the request configuration before calling initialize, then suspends until the
     * completion listener flips the initialized flag and resumes with Unit.
     */
    private suspend fun initializeMobileAds(context: Context) =
        suspendCancellableCoroutine<Unit> { continuation ->
            val testDeviceIds = listOf(
                "0B2DF773E15F6EB249340179A97159D9",
                "0B2DF773E15F6EB249340179A97159D9",
                "FE41CFAED890F273F697DA5852512A8C",
                "3CD3FB6C1B2EA39E56891EAAB47A7AB3",
                "DFB96B5575614BCA1F2CA80556C64380"
            )
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build()
            MobileAds.setRequestConfiguration(configuration)
            MobileAds.initialize(context, object : OnInitializationCompleteListener {
                override fun onInitializationComplete(status: InitializationStatus) {
                    Timber.tag("AdmobUtils").i("MobileAds initialize complete!")
                    setInitialized(true)
                    continuation.resume(Unit)
                }
            })
        }

    /**
     * Initialization and loading run in sequence, so the SDK is ready before any load starts; the
     * result is null when the load fails.
     */
    suspend fun fetchNativeAd(context: Context, adUnitId: String): NativeAd? {
        val options = NativeAdOptions.Builder().build()
        if (!initialized) initializeMobileAds(context)
        return loadNativeAd(context, adUnitId, options)
    }

    private suspend fun loadNativeAd(
        context: Context,
        adUnitId: String,
        options: NativeAdOptions
    ): NativeAd? = suspendCancellableCoroutine { continuation ->
        if (adCache.containsKey(adUnitId)) {
            // A cached ad is returned without a new request, so several callers can get the same
            // ad object until its impression removes it.
            continuation.resume(adCache[adUnitId])
        } else {
            Timber.tag("AdmobUtils").d("Start load ad: $adUnitId")
            // forNativeAd stores the ad in the cache before resuming the caller, so later calls
            // for this id reuse it.
            val loader = AdLoader.Builder(context, adUnitId)
                .forNativeAd { ad ->
                    adCache[adUnitId] = ad
                    continuation.resume(ad)
                }
                .withAdListener(object : AdListener() {
                    // Failure logs and resumes the continuation with null, so the calling
                    // coroutine returns no ad.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Logger.logError(
                            "AdmobUtils",
                            "Failed to load Native Ad $adUnitId: ${error.message}"
                        )
                        continuation.resume(null)
                    }

                    override fun onAdImpression() {
                        // A shown ad is dropped from the cache so it is not displayed again
                        adCache.remove(adUnitId)
                        Logger.logInfo("AdmobUtils", "Native Ad $adUnitId is opened/shown.")
                    }

                    // Only logs; the ad itself reaches the caller through forNativeAd.
                    override fun onAdLoaded() {
                        Logger.logInfo("AdmobUtils", "Native Ad $adUnitId loaded success")
                    }
                })
                .withNativeAdOptions(
                    options
                )
                .build()
            // A count of 1 requests a single ad for this ad unit.
            loader.loadAds(
                AdRequest.Builder().build(),
                1
            )
        }
    }
}
