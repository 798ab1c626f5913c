/*
 * Shows a link preview as a clickable card: an optional thumbnail, then a column with the title,
 * an optional description and the url. The fields come from one UrlPreviewMetadata value. Tapping
 * anywhere on the card passes that value and the current context to openLink, which hands the url
 * to the system as a view intent.
 */
package app.bucket.views

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import resources.R
import opengraph.UrlPreviewMetadata

@Composable
fun UrlPreviewCard(modifier: Modifier = Modifier, metadata: UrlPreviewMetadata) {
    // The same context builds the image request and launches the view intent in openLink.
    val context = LocalContext.current

    // The click is on the whole card, so the image and every text line open the link.
    Card(
        modifier = modifier
            .clickable { openLink(metadata, context) }
    ) {
        Row(
            modifier = Modifier
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No image slot is made for an empty imageUrl, so the text column moves to the left
            // edge of the row.
            if (metadata.imageUrl.isNotEmpty()) {
                // The placeholder shows while the image loads. Crop fills the 100dp square, and
                // clip gives it the card's corner shape.
                AsyncImage(
                    model = ImageRequest
                        .Builder(context)
                        .data(data = metadata.imageUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = "category background",
                    modifier = Modifier
                        .clip(CardDefaults.shape)
                        .size(100.dp),
                    placeholder = painterResource(R.drawable.image_placeholder),
                    contentScale = ContentScale.Crop
                )
            }

            // The spacer stays even without an image. The text then starts 12dp past the row's own
            // 12dp padding.
            Spacer(modifier = Modifier.width(12.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is capped at three lines, and longer titles end with an ellipsis.
                Text(
                    text = metadata.title,
                    modifier = Modifier
                        .fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.titleMedium,
                )

                // A null or empty description adds no line, so the url sits directly under the
                // title. The `?: ""` below only satisfies the nullable type.
                if (!metadata.description.isNullOrEmpty())
                    Text(
                        text = metadata.description ?: "",
                        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = MaterialTheme.typography.bodyMedium
                    )

                // Without a maxLines limit, the url wraps over as many lines as it needs.
                Text(
                    text = metadata.url,
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Parses the stored url as is and starts a view intent from the given context; a url that no
 * installed app can handle is ignored.
 */
private fun openLink(metadata: UrlPreviewMetadata, context: Context) {
    // Uri.parse does not check the string, so even a malformed url becomes a Uri. Whether anything
    // opens is decided only when the activity is started.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(metadata.url))
    try {
        // The null argument means no launch options bundle is passed.
        ContextCompat.startActivity(
            context,
            intent,
            null
        )
    } catch (e: ActivityNotFoundException) {
    }
}
