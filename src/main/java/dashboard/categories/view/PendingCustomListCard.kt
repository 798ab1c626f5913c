/*
 * Draws a clickable card for a custom list awaiting the user's response. The card shows a
 * horizontal line with a round, white-tinted invitation icon centred on it, and the list's name
 * below. Weighted spacers share out the card's leftover height, so the icon sits in the upper
 * part. A tap anywhere on the card passes this same customList to onClick.
 */
package dashboard.categories.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.tallatix.evlenia.core.models.CustomList
import com.tallatix.evlenia.dashboard.R

/**
 * An individual custom list item card currently pending user's response.
 *
 * @param customList The custom list object.
 * @param onClick The click callback for this element.
 */
@Composable
fun PendingCustomListCard(
    modifier: Modifier = Modifier,
    customList: CustomList,
    onClick: (CustomList) -> Unit = { },
) {
    // The caller's modifier comes before clickable, so any size it sets also bounds the tap area.
    // The default onClick does nothing.
    Card(
        modifier = modifier.clickable { onClick(customList) }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The three spacer weights .40, .10 and .5 split the height left over after the icon
            // row and the text in that proportion. For example, 100dp spare gives 40dp above the
            // line, 10dp between the icon and the name, and 50dp below the name.
            Spacer(modifier = Modifier.weight(.40f))
            // Divider line with the invitation icon drawn over its center
            Box(
                contentAlignment = Alignment.Center,
            ) {
                // Box stacks its children in order, so the Image declared after the Divider is
                // drawn on top of it. The full-width divider also makes the Box as wide as the
                // column.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                )
                // The modifier order matters here. The background is painted inside the clipped
                // 56dp shape, and the 12dp padding then leaves a 32dp area for the tinted icon.
                Image(
                    painter = painterResource(id = R.drawable.ic_invitation),
                    contentDescription = "invitation icon",
                    modifier = Modifier
                        .size(56.dp)
                        .clip(ShapeDefaults.ExtraLarge)
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(12.dp),
                    colorFilter = ColorFilter.tint(Color.White),
                )
            }
            Spacer(modifier = Modifier.weight(.10f))
            // Long names are cut at three lines and end with an ellipsis.
            Text(
                text = customList.name,
                modifier = Modifier.padding(8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.weight(.5f))
        }
    }
}
