/*
 * Draws a clickable card for one custom list. A cropped feature image, loaded asynchronously,
 * fills the back. A gradient column stacked over it shows an optional premium badge, the list
 * name, the counts of users, buckets and done items, and a progress bar. Clicking the card passes
 * the wrapped CustomList, not the CustomListData, to onClick.
 */
package dashboard.categories.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallatix.evlenia.core.models.CustomList
import com.tallatix.evlenia.dashboard.usecases.CustomListData
import resources.R
import app.res.ColorPalette

/**
 * The opt-in is needed because FlowRow, used for the counts row, is marked as an experimental
 * layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CustomListCard(
    modifier: Modifier = Modifier,
    isAccepted: Boolean,
    customList: CustomListData,
    onClick : (CustomList) -> Unit = {}
) {
    // Clipping to the card shape before clickable keeps the click ripple inside the rounded
    // corners.
    Card(
        modifier = modifier
            .clip(CardDefaults.shape)
            .clickable { onClick(customList.customList) }
    ) {
        // Box stacks its children, so the gradient column declared after the image is drawn on top
        // of it.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart ) {
            val context = LocalContext.current
            // The request loads the list's featureImage and crossfades from the placeholder to the
            // loaded picture.
            val photoRequest = ImageRequest.Builder(context)
                .data(customList.customList.featureImage)
                .crossfade(true)
                .build()
            // Crop scales the image to fill its bounds and cuts off the overflow, and the
            // placeholder drawable is painted while the request is loading.
            AsyncImage(
                model = photoRequest,
                contentDescription = "custom list background",
                modifier = Modifier.clip(CardDefaults.shape),
                placeholder = painterResource(R.drawable.custom_list_placeholder),
                contentScale = ContentScale.Crop,
            )

            // fillMaxSize stretches the gradient over the whole card, so the white text stays
            // readable on any photo, and the colours come from ColorPalette.getStartGradient cast
            // to a list of colours.
            Column(modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(ColorPalette.getStartGradient() as List<Color>))
                .padding(8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The premium badge is drawn only when isAccepted is true, and otherwise the name
                // section keeps its place at the bottom.
                if (isAccepted) {
                    Image(
                        painter = painterResource(R.drawable.ic_premium),
                        contentDescription = "premium icon",
                        modifier = Modifier.size(20.dp),
                        contentScale = ContentScale.Crop
                    )
                }
                // The weighted spacer takes all the height left over, pushing the name, counts and
                // progress bar to the bottom of the card.
                Spacer(modifier = Modifier.weight(1f))
                // Long names are cut off after three lines with an ellipsis.
                Text(
                    text = customList.customList.name,
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.titleMedium
                )
                // FlowRow wraps the counts and dots onto further lines when the card is too narrow
                // to fit them in one.
                FlowRow(modifier = Modifier.padding(bottom = 4.dp), verticalArrangement = Arrangement.Center) {
                    Text("${customList.customList.users.size} users", color = Color.White, style = MaterialTheme.typography.bodySmall)
                    // A 4 dp white dot separates neighbouring counts, and its extra top padding
                    // shifts it down within the row.
                    Icon(
                        imageVector = Icons.Filled.Circle,
                        contentDescription = "icon dot",
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .padding(top = 8.dp)
                            .size(4.dp),
                        tint = Color.White
                    )
                    Text("${customList.bucketsCount} buckets", color = Color.White, style = MaterialTheme.typography.bodySmall)
                    Icon(
                        imageVector = Icons.Filled.Circle,
                        contentDescription = "icon dot",
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .padding(top = 8.dp)
                            .size(4.dp),
                        tint = Color.White
                    )
                    Text("${customList.achievedCount} done", color = Color.White, style = MaterialTheme.typography.bodySmall)
                }

                // Progress is the done fraction, so 3 done of 4 buckets gives 0.75. Multiplying by
                // 1f forces float division, since integer 3/4 would be 0, and 0 buckets yields 0
                // instead of dividing by zero.
                LinearProgressIndicator(
                    progress = if(customList.bucketsCount == 0) 0f else (1f * customList.achievedCount) / customList.bucketsCount,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(100.dp)))
            }
        }
    }
}
