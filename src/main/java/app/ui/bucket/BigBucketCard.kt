/*
 * Renders a clickable Material card for a Bucket. The card shows a 180 dp feature image with a
 * status tag laid over its bottom-start corner, then a full-width progress bar, the title and,
 * when present, the description. Clicks anywhere on the card go to onBucketClick, which defaults
 * to a handler that does nothing.
 */
package app.ui.bucket

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.tallatix.evlenia.core.models.Bucket

@Composable
fun BigBucketCard(
    modifier:Modifier = Modifier,
    bucket:Bucket,
    onBucketClick:((Bucket)->Unit) = { ignoreBucket(it) },
){
    // The composition's Context is read here because getFeatureImage needs it to build the image
    // model.
    val context = LocalContext.current
    // Clipping before clickable keeps the click ripple inside the card's rounded shape.
    Card(
        modifier = modifier.clip(CardDefaults.shape)
            .clickable { onBucketClick(bucket) }
    )
    {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                AsyncImage(
                    modifier = Modifier.height(180.dp),
                    model = bucket.getFeatureImage(context),
                    contentDescription = "bucket feature image"
                )

                Column(
                    modifier = Modifier.align(Alignment.BottomStart),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // when takes the first true branch: an achieved bucket shows AchievedTag even
                    // if a target date is set. Otherwise a nonzero targetDate shows TargetDateTag,
                    // and if neither holds no tag is drawn.
                    when{
                        bucket.isAchieved ->
                            AchievedTag(date = bucket.date)
                        bucket.targetDate!=0L ->
                            TargetDateTag(bucket.date!!)
                    }
                }
            }
            // Progress is a 0–100 value scaled to the 0–1 range the indicator takes; for example,
            // 45 becomes 0.45. The track is primary at 30% alpha.
            LinearProgressIndicator(
                progress = bucket.progress/100f,
                modifier = Modifier.fillMaxWidth(),
                trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
            )
            // The title wraps to at most five lines and ends with an ellipsis.
            Text(
                modifier = Modifier.padding(start = 16.dp, top= 16.dp, end = 16.dp),
                text = bucket.title,
                style = MaterialTheme.typography.titleLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5
            )
            // The description Text is skipped when the description is empty, so no padded blank
            // row appears.
            if(bucket.description.isNotEmpty())
                Text(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = bucket.description,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5
                )

            // Adds bottom padding below the last text.
            Spacer(modifier = Modifier.height(16.dp))
        }

    }
}

/**
 * Default click handler; it leaves the card clickable with no effect.
 */
private fun ignoreBucket(it: Bucket) {

}
