/*
 * Draws the filled check-mark icon at the standard filter chip icon size, for use as the leading
 * icon of selected chips in the buckets filter sheet.
 */
package dashboard.buckets

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun renderDoneIcon() {
    Icon(
        imageVector = Icons.Filled.Done,
        contentDescription = "done icon",
        modifier = Modifier.size(FilterChipDefaults.IconSize)
    )
}
