/*
 * Shows a bucket as a card that reports taps through onClick with the same bucket, showing its
 * title and, only when a date is set, a date row built by bucketDate from that date and the
 * bucket's achieved flag.
 */
package app.ui.bucket

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tallatix.evlenia.core.models.Bucket

@Composable
fun CompactBucketCard(
    modifier: Modifier = Modifier,
    bucket: Bucket,
    onClick: (Bucket) -> Unit = {},
) {
    // Clipping to the card shape before clickable keeps the tap ripple inside the rounded corners.
    Card(
        modifier = modifier.clip(CardDefaults.shape)
            .clickable { onClick(bucket) }
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = bucket.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = MaterialTheme.typography.titleMedium
            )
            // With no date, no row is composed at all, so cards without a date are shorter.
            bucket.date?.let {
                Row {
                    bucketDate(achievedAt = bucket.isAchieved, date = it)
                }
            }
        }
    }
}
