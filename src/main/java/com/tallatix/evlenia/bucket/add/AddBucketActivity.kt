/*
 * Hosts the add-bucket Compose screen and passes it the view model and the bucket and category
 * UUIDs read from the launching intent's URI. Premium status callbacks from the base activity may
 * start an interstitial ad load, gated by a stored ad count and a random draw. A loaded ad is kept
 * in a field and shown when the user goes back, either by system back or by the screen's back
 * button.
 */
package com.tallatix.evlenia.bucket.add

import app.evlenia.addbucket.AddBucketScreen
import app.evlenia.addbucket.AddBucketViewModel
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.launch
import app.logging.Logger
import app.nav.getQueryParameterOrEmpty
import app.res.SubscriptionScaffold
import app.settings.SharedPrefs as MiscSharedPrefs

@AndroidEntryPoint
class AddBucketActivity : AddBucketBaseActivity() {
    private val viewModel: AddBucketViewModel by viewModels()

    /**
     * Null only when the intent has no data URI; otherwise it holds whatever
     * getQueryParameterOrEmpty returns for the key.
     */
    private val bucketUuid: String? by lazy {
        intent.data?.getQueryParameterOrEmpty("bucket-uuid")
    }
    private val categoryUuid: String? by lazy {
        intent.data?.getQueryParameterOrEmpty("category-uuid")
    }

    @Inject
    lateinit var miscSharedPrefs: MiscSharedPrefs

    /**
     * Written only by the load callback, so it stays null until a load succeeds and is reset to
     * null when a load fails.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Each status change runs a new load attempt, so a later success replaces any earlier ad.
     */
    override fun onPremiumStatusChanged(isActive: Boolean) {
        super.onPremiumStatusChanged(isActive)
        loadInterstitialAd(isActive)
    }

    private fun loadInterstitialAd(isPremium: Boolean) {
        lifecycleScope.launch {
            // Random.nextInt() can be negative, so the remainder ranges from -2 to 2; for example,
            // -6 % 3 and 9 % 3 both pass, while 7 % 3 fails, leaving about one draw in three.
            if (miscSharedPrefs.adCount >= 5 && Random.nextInt() % 3 == 0) {
                if (!isPremium) {
                    InterstitialAd.load(
                        /* context = */ this@AddBucketActivity,
                        /* adUnitId = */ "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                        /* adRequest = */ AdRequest.Builder().build(),
                        /* loadCallback = */ object : InterstitialAdLoadCallback() {
                            @Override
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                Logger.logVerbose("AddBucketActivity", "Load interstitial ad failed: ${adError.message}")
                                interstitialAd = null
                            }

                            @Override
                            override fun onAdLoaded(ad: InterstitialAd) {
                                interstitialAd = ad
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * When no ad has loaded, the ?. call skips show, and default back handling runs either way.
     */
    override fun onBackPressed() {
        interstitialAd?.show(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            SubscriptionScaffold {
                AddBucketScreen(
                    viewModel = viewModel,
                    bucketUuid = bucketUuid,
                    categoryUuid = categoryUuid,
                    onBackClicked = { onBackPressed() }
                )
            }
        }
    }
}
