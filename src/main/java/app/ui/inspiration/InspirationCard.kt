/*
 * Shows one inspiration as a clickable card, with its feature image filling the card and the title
 * drawn over it on a gradient strip. The Box stacks the text column above the image, and a tap
 * anywhere on the card runs the caller's onClick, which does nothing by default.
 */
package app.ui.inspiration

import coil.compose.AsyncImage
import app.res.overlayGradientColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tallatix.evlenia.core.models.Inspiration

@Composable
fun InspirationCard(
    modifier: Modifier = Modifier,
    inspiration: Inspiration,
    onClick: () -> Unit = {},
){
    // The click handler is added after the caller's modifier, so any size or padding passed in
    // applies together with it.
    Card(modifier = modifier.clickable {
        onClick()
    }) {
        // Box draws its children in order, so the image comes first and the column paints over it.
        Box {


            // Clipping to the card shape keeps the image corners inside the card's outline.
            AsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CardDefaults.shape),
                model = inspiration.featureImageUrl,
                contentDescription = "inspiration background",
            )

            // Gradient overlay keeps the title readable on top of the image
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            overlayGradientColors()
                        )
                    )
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            ) {
                // The weighted spacer takes any free vertical space and pushes the title to the
                // bottom of the column.
                Spacer(modifier = Modifier.weight(1f))

                // Titles longer than two lines end in an ellipsis.
                Text(
                    text = inspiration.title, color = Color.White,
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Justify
                )
            }
        }
    }
}
