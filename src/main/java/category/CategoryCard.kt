/*
 * Builds the category tile as two stacked layers in a card: the photo, loaded asynchronously,
 * underneath, and a text column with the gradient drawn over it.
 */
package category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import models.CategoryInfo
import resources.R
import ui.centerGradient

/**
 * A category of the dashboard's categories grid: its photo, title and progress, shown as a
 * percentage or as achieved of total buckets.
 */
@Composable
fun CategoryCard(modifier: Modifier = Modifier, item: CategoryInfo, showPercent: Boolean) {
    // Percent uses integer division and rounds down, so 2 of 3 achieved gives 200 / 3 = 66 and
    // shows "66%"; a total of 0 shows "0%" instead of dividing by zero, while the count form shows
    // "0/0".
    val progress = if (showPercent) {
        "${if (item.total == 0) 0 else item.achieved * 100 / item.total}%"
    } else {
        "${item.achieved}/${item.total}"
    }
    Card(modifier = modifier) {
        Box {
            // The placeholder drawable shows until the feature image loads, and crop scaling fills
            // the card's shape without distortion.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(item.category.getFeatureImage(LocalContext.current))
                    .crossfade(true)
                    .build(),
                contentDescription = "category background",
                modifier = Modifier.clip(CardDefaults.shape),
                placeholder = painterResource(R.drawable.category_placeholder),
                contentScale = ContentScale.Crop
            )
            // Drawn after the image, so the gradient and both texts lie on top of it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.horizontalGradient(centerGradient))
                    .padding(8.dp)
            ) {
                // The weighted spacer takes all free height, pushing the title and the progress to
                // the bottom of the tile.
                Spacer(modifier = Modifier.weight(1f))
                // Long titles stop at two lines with an ellipsis.
                Text(
                    text = item.category.title,
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(text = progress, color = Color.White, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
