/*
 * Shows the details of a selected inspiration in Compose, with a banner ad below it for
 * non-premium users. The intent arguments are parsed lazily and give the selected id and the list
 * of ids. A one-time premium check runs after the content is set, and its result decides whether
 * the ad appears. Until that check returns, the user counts as premium, so no ad is built in the
 * meantime.
 */
package com.tallatix.evlenia.inspiration.details

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ads.AdmobUtils
import app.billing.usecase.PremiumChecker
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.tallatix.evlenia.core.models.Inspiration
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import app.nav.DashboardNavigator
import app.nav.InspirationNavigator
import inspiration.details.InspirationsScreen
import sharing.InspirationSharer

class InspirationsActivity : InspirationDetailsBaseActivity() {

    @Inject
    lateinit var checkPremiumStatus: PremiumChecker

    @Inject
    lateinit var analytics: FirebaseAnalytics

    /**
     * Parsed on first access, which happens during the first composition when the screen reads
     * args.uuid; if fromIntent returns null, that access throws and the activity fails to start.
     */
    private val args: InspirationNavigator.InspirationDetailsArgs by lazy {
        InspirationNavigator.InspirationDetailsArgs.fromIntent(intent)
            ?: throw NullPointerException("args cannot be null")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Treated as premium until checked, so the banner is not shown in the meantime.
            var isPremium by remember { mutableStateOf(true) }
            // The Unit key starts this effect once, when the content enters composition, so the
            // premium check is not repeated on recomposition; assigning the result recomposes the
            // column.
            LaunchedEffect(Unit) {
                coroutineScope {
                    isPremium = checkPremiumStatus.isPremium(this@InspirationsActivity)
                }
            }

            // The screen takes weight(1.0f), so it fills whatever height the banner leaves, which
            // keeps the ad at the bottom.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                InspirationsScreen(
                    modifier = Modifier.weight(1.0f),
                    selectedInspirationId = args.uuid,
                    inspirationIds = args.inspirations,
                    onNavigateBack = { onBackPressed() },
                    showError = { showErrorText(it) },
                    showSuccess = { showErrorText(it) },
                    goToProfile = { with(DashboardNavigator) { openProfile(it) } },
                    onReport = { inspiration: Inspiration ->
                        InspirationSharer.share(this@InspirationsActivity, inspiration)
                    },
                )
                // The banner is added only after the check sets isPremium to false; if the check
                // returns true, the banner never appears.
                if (!isPremium) {
                    // The factory builds the AdView once, when it enters composition; the empty
                    // update block leaves it untouched on recomposition.
                    AndroidView(
                        factory = { ctx ->
                            val vg = (window.decorView.findViewById<ViewGroup>(android.R.id.content))

                            AdView(ctx).apply {
                                // The banner size comes from the activity and its root content
                                // view.
                                setAdSize(
                                    AdmobUtils.getBannerSize(
                                        this@InspirationsActivity,
                                        vg
                                    )
                                )
                                adUnitId = "ca-app-pub-0000000000000000/0000000000"
                                loadAd(AdRequest.Builder().build())
                            }
                        }, modifier = Modifier.navigationBarsPadding(),
                        update = {
                        }
                    )
                }
            }
        }

    }


}
