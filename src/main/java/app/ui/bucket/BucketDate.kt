/*
 * Shows one Text whose string resource, format argument and colour all follow achievedAt. The date
 * is formatted by DateFormatter.format2 and placed into the chosen string's placeholder.
 */
package app.ui.bucket

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.logging.DateFormatter
import app.res.R
import java.util.Date

/** The bucket's date line: when it was achieved, or when it is due. */
@Composable
fun bucketDate(
    achievedAt: Boolean,
    date: Date,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium
) {
    Text(
        text = stringResource(
            if (achievedAt) R.string.achieved_on else R.string.target_date_on,
            DateFormatter.format2(date)
        ),
        style = textStyle,
        color = if (achievedAt) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.onSurfaceVariant
    )
}
