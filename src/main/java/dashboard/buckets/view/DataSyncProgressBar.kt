/*
 * Shows a full-width strip with a small spinning indicator and a localized "sync in progress"
 * message. It takes no parameters and holds no state, so the caller decides when it appears by
 * choosing whether to include it.
 */
package dashboard.buckets.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import res.ColorRes
import resources.StringRes

@Composable
fun DataSyncProgressBar() {
    // Modifier order matters here. The first padding leaves a 4dp uncoloured gap above the strip,
    // and the padding after background insets the content inside the coloured area.
    Row(
        modifier = Modifier
            .padding(top = 4.dp)
            .fillMaxWidth()
            .background(colorResource(ColorRes.syncBarBackground))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spinner and the text share the syncBarContent colour, so both stay readable against
        // syncBarBackground.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = colorResource(ColorRes.syncBarContent),
            strokeWidth = 2.dp,
            strokeCap = StrokeCap.Round
        )
        Spacer(modifier = Modifier.width(16.dp))
        // The 2dp bottom padding lifts the text slightly relative to the vertically centred
        // spinner.
        Text(
            text = stringResource(StringRes.dataSyncInProgress),
            color = colorResource(ColorRes.syncBarContent),
            modifier = Modifier.padding(bottom = 2.dp)
        )
    }
}
