/*
 * Builds a full-width list card for a bucket, with an image on the left, a middle column holding
 * the title, location and optional date, and an edit button on the right. Only the button calls
 * onClick with the bucket; the card itself has no click handler. Coil's AsyncImage loads the image
 * from whatever bucket.getFeatureImage returns for the current context.
 */
package app.ui.bucket

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.commonui.view.AppFab
import coil.compose.AsyncImage
import app.res.StringIds
import com.tallatix.evlenia.core.models.Bucket
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.LocationOn

@Composable
fun MapBucketCard(
    bucket: Bucket,
    onClick: (Bucket) -> Unit = {},
) {
    // The context is read at composition time because getFeatureImage needs a Context to produce
    // the image model.
    val context = LocalContext.current
    // The card and the image both clip to RoundedCornerShape(12.dp), so their corners match.
    Card(
        modifier = Modifier
            .wrapContentSize()
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed 80dp image plus 4dp padding on every side takes 88dp of the row width.
            AsyncImage(
                modifier = Modifier
                    .padding(4.dp)
                    .size(80.dp)
                    .clip(RoundedCornerShape(12.dp)),
                model = bucket.getFeatureImage(context),
                contentDescription = "bucket feature image",
            )
            // weight(1F) gives this column whatever width the image and button leave, so long text
            // is ellipsized instead of pushing the button out of the card.
            Column(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 8.dp)
                    .wrapContentSize()
                    .weight(1F)
            ) {
                Text(
                    text = bucket.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Filled.LocationOn,
                        contentDescription = "icon location",
                        modifier = Modifier.size(16.dp)
                    )
                    // The string resource is used when the bucket has no location or the
                    // location's name is null.
                    Text(
                        text = bucket.location?.name
                            ?: stringResource(id = StringIds.location_fallback),
                        style = MaterialTheme.typography.bodySmall
                    )

                }
                // The date line appears only when a date is set, in the same small style as the
                // location.
                bucket.date?.let {
                    bucketDate(
                        achievedAt = bucket.isAchieved,
                        date = it,
                        textStyle = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // Zero default elevation keeps the button flat on the card, and with its 8dp padding
            // it takes 56dp of the row width.
            AppFab(
                modifier = Modifier
                    .padding(8.dp)
                    .size(40.dp),
                onClick = { onClick(bucket) },
                icon = Icons.Filled.Edit,
                elevation = FloatingActionButtonDefaults.elevation(defaultElevation = 0.dp),
            )
        }

    }
}
