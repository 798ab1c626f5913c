package inspiration.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues

/**
 * The bar drawn over the inspirations pager: back on the left, the action for the shown
 * inspiration on the right. White icons, as the bar sits on the inspiration's photo.
 */
@Composable
fun InspirationsTopBar(
    paddingValues: PaddingValues,
    onBack: () -> Unit,
    onReport: () -> Unit,
) {
    // Only the top of paddingValues is applied. Its bottom and sides are ignored, and the sides
    // get a fixed 8dp instead.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = paddingValues.calculateTopPadding(), start = 8.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "back", tint = Color.White)
        }
        // The weighted spacer takes all the width that is left, which pins the second button to
        // the far right.
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = onReport) {
            Icon(imageVector = Icons.Filled.Share, contentDescription = "share", tint = Color.White)
        }
    }
}
