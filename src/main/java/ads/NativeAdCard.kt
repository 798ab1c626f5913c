package ads

import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Shows a loaded native ad (headline and body) inside a NativeAdView, which registers the ad's
 * views for impressions and clicks.
 */
@Composable
fun NativeAdCard(
    modifier: Modifier = Modifier,
    nativeAd: NativeAd,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            val headline = TextView(context)
            val body = TextView(context)
            NativeAdView(context).apply {
                addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(headline)
                    addView(body)
                })
                headlineView = headline
                bodyView = body
            }
        },
        update = { adView ->
            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.bodyView as TextView).text = nativeAd.body
            adView.setNativeAd(nativeAd)
        }
    )
}
