/*
 * Two composable overloads draw one settings-style row: a leading icon, a label, and a trailing
 * value pushed to the right edge. One overload takes the value as a string and styles it itself.
 * The other accepts any composable as the value slot. Both use the same layout, a start-arranged,
 * vertically centered Row in which a weighted Spacer absorbs all leftover width between label and
 * value.
 */
package app.commonui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun OptionRow(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    label: String,
    value: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description makes accessibility services skip the icon, so the label
        // alone carries the row's meaning.
        Icon(
            icon,
            null
        )
        Text(label, modifier = Modifier.padding(start = 8.dp))
        // The weight of 1f gives the Spacer all remaining width, which pushes the value to the
        // row's end edge.
        Spacer(Modifier.weight(1f))
        // TextAlign.End only matters once the value wraps, keeping every line flush right.
        Text(
            value,
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.End
        )
    }
}

@Composable
fun OptionRow(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    label: String,
    value: @Composable () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            icon,
            null
        )
        Text(label, modifier = Modifier.padding(start = 8.dp))
        Spacer(Modifier.weight(1f))
        // The slot gets no padding here, so any gap from the spacer must come from the caller's
        // content.
        value()
    }
}
