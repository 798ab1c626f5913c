/*
 * Puts a native ad view inside a Card for Compose and picks its layout class when the view is
 * created. NativeAdLayout is used when the ad has no media content or variant is 1, and
 * NativeAdLayout2 otherwise.
 */
package app.ads

import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.nativead.NativeAd

@Composable
fun EvleniaNativeAd(
    modifier: Modifier = Modifier,
    variant: Int = 0,
    ad: NativeAd,
) {
    Card {
        // The ad is bound only inside factory, with no update block, so a later change of ad or
        // variant does not rebind an existing view; modifier applies to the AndroidView, not the
        // Card.
        AndroidView(
            factory = { context ->
                // Variant 1 always uses the layout without media
                if (ad.mediaContent == null || variant == 1) {
                    NativeAdLayout(context).apply { setNativeAd(ad) }
                } else {
                    NativeAdLayout2(context).apply { setNativeAd(ad) }
                }
            },
            modifier = modifier,
        )
    }
}
