/*
 * Draws one line of a premium feature list: a 24dp icon followed by a label, both looked up from
 * Android resources by id, with the icon vertically centred against the text.
 */
package app.subscription.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun PremiumFeatureRow(@DrawableRes iconRes: Int, @StringRes textRes: Int) {
    // The 12dp top padding spaces out rows stacked in a column, and there is no bottom padding, so
    // the last row adds no gap after itself.
    Row(
        Modifier
            .padding(top = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
        )

        Spacer(Modifier.width(8.dp))
        Text(stringResource(textRes))
    }
}
