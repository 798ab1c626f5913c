/*
 * Shows a Compose screen for the bucket details passed in the launching intent, with a banner ad
 * below it for users who are not premium. The navigation arguments are parsed lazily and feed the
 * screen's selection, list and mode flags. Its edit and share callbacks go to BucketNavigator.
 * Premium state starts as true and is replaced by the result of an asynchronous check, so the ad
 * only appears once that check returns false.
 */
package com.tallatix.evlenia.bucket.details

import app.ads.AdmobUtils
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.billing.usecase.PremiumChecker
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import app.nav.BucketNavigator
import app.bucket.details.BucketsScreen
import app.res.SubscriptionScaffold

@AndroidEntryPoint
class BucketsActivity : BucketsBaseActivity() {
    @Inject
    lateinit var checkPremiumStatus: PremiumChecker

    /**
     * Parsed once, on first access during composition, after the intent is already attached to the
     * activity.
     */
    private val args: BucketNavigator.BucketDetailsArgs by lazy {
        BucketNavigator.BucketDetailsArgs.fromIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Starting at true keeps the banner hidden while the check is pending. A false result
            // triggers recomposition that adds the ad. The value survives recomposition but not
            // recreation of the activity.
            val isPremium = remember { mutableStateOf(true) }
            // With a Unit key this runs once when the content enters composition and is cancelled
            // if it leaves.
            LaunchedEffect(Unit) {
                coroutineScope {
                    isPremium.value = checkPremiumStatus.isPremium(this@BucketsActivity)
                }
            }

            SubscriptionScaffold {
                Column {
                    // weight(1f) gives the screen all height left after the banner, which keeps
                    // the banner pinned at the bottom of the column.
                    BucketsScreen(
                        modifier = Modifier.weight(1f),
                        selectedBucketId = args.uuid,
                        bucketIds = args.buckets,
                        showAuthor = args.showAuthor,
                        readOnly = args.viewOnly,
                        onNavigateBack = this@BucketsActivity::onBackPressed,
                        onEdit = {
                            with(BucketNavigator) { this@BucketsActivity.openAddBucket(it) }
                        },
                        onShare = {
                            with(BucketNavigator) {
                                this@BucketsActivity.openShareBucket(
                                    it.uuid,
                                    it.title,
                                    it.description,
                                    it.featureImage
                                )
                            }
                        },
                        showError = this@BucketsActivity::showErrorText,
                        showSuccess = this@BucketsActivity::showErrorText,
                        showInfo = this@BucketsActivity::showErrorText
                    )
                    if (isPremium.value.not()) {
                        // The factory runs once, when the view first joins composition. Because
                        // update is empty, recomposition never reloads or resizes the ad.
                        AndroidView(
                            factory = { context ->
                                val view = window.decorView.findViewById<ViewGroup>(android.R.id.content)
                                AdView(context).apply {
                                    // The banner size is derived from this activity's root content
                                    // view.
                                    adSize = AdmobUtils.getBannerSize(this@BucketsActivity, view)
                                    adUnitId = "ca-app-pub-0000000000000000/0000000000"
                                    // Start loading the ad in the background.
                                    loadAd(AdRequest.Builder().build())
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            update = {}
                        )
                    }
                }
            }
        }
    }
}
