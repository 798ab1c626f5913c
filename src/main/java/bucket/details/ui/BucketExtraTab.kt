/*
 * Shows a bucket's location and website. The location row uses its name or a fallback string, and
 * a map card appears whenever a location exists. The website row shows the url or a fallback
 * string and opens the url on tap. A preview card is drawn when the caller supplies url metadata.
 * Everything is read from the parameters on each recomposition, and no state is kept here.
 */
package bucket.details.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.tallatix.evlenia.R
import com.tallatix.evlenia.core.models.Location
import opengraph.UrlPreviewMetadata
import app.bucket.views.MapCard
import app.bucket.views.UrlPreviewCard

@Composable
fun BucketExtraTab(
    location: Location?,
    url: String,
    urlPreviewMetadata: UrlPreviewMetadata?,
) {
    // The context is captured during composition because the click lambda runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.LocationOn,
                contentDescription = "location",
                tint = Color.White,
            )
            // A null location and a location with an empty name both show the no-location text.
            // For example, a location named "" shows that text, yet the map card below still
            // appears, because that check only tests for null.
            Text(
                text = if (location != null && location.name.isNotEmpty()) location.name else stringResource(id = R.string.no_location),
                modifier = Modifier.padding(start = 8.dp),
                style = MaterialTheme.typography.bodyMedium.copy(color = Color.White),
            )
        }
        if (location != null) {
            MapCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .height(200.dp),
                location = location
            )
        }
        // The whole row is clickable, so the icon and the padding also take the tap, not just the
        // text.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .clickable {
                    // An empty url starts no activity, so tapping the row while it shows the
                    // no-website text does nothing. Any non-empty string is parsed and launched as
                    // is; a URI that no installed app handles is ignored.
                    if (url.length > 0) {
                        // Uri.parse does not validate the string, so a url without a scheme still
                        // produces an intent. Whether any activity accepts it decides whether the
                        // catch below is reached.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                        try {
                            // Passing null options starts the activity with default launch
                            // behavior.
                            ContextCompat.startActivity(context, intent, null)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Link,
                contentDescription = "website",
                tint = Color.White,
            )
            // The url is shown exactly as passed, with no trimming or shortening.
            Text(
                text = url.ifEmpty { stringResource(id = R.string.no_website) },
                modifier = Modifier.padding(start = 8.dp),
                style = MaterialTheme.typography.bodyMedium.copy(color = Color.White),
            )
        }
        // The preview's presence depends only on the metadata argument, not on url. A preview can
        // therefore show beside the no-website text if the caller passes metadata with an empty
        // url.
        if (urlPreviewMetadata != null) {
            UrlPreviewCard(
                Modifier.padding(top = 8.dp),
                urlPreviewMetadata,
            )
        }
    }
}
