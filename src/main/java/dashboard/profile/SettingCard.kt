/*
 * Draws a clickable card whose label and optional value are stacked at the bottom-right, with a
 * large, faint icon behind them at the bottom-left. In dark mode the colours are adjusted before
 * drawing. The card's measured height is stored in state and fed back into the icon's vertical
 * offset, so the icon settles in place on the recomposition after the first layout.
 */
package dashboard.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.logging.ThemeHelper

@Composable
fun SettingCard(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    icon: ImageVector,
    containerColor: Color = MaterialTheme.colorScheme.onSurface,
    contentColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    borderColor: Color? = null,
    onClick: () -> Unit = {},
) {
    // Measured card height, used to push the background icon down
    var cardPaddingDp by remember { mutableStateOf(0.dp) }
    // Used to convert the card's measured pixel height into dp.
    val density = LocalDensity.current
    val context = LocalContext.current
    
    // In dark mode, unless the colour equals the theme's surface colour, it is mixed half and half
    // with black. The default, onSurface, normally takes this path.
    val animatedContainerColor = if (ThemeHelper.isDarkMode(context) && containerColor != MaterialTheme.colorScheme.surface) {
        lerp(containerColor, Color.Black, 0.5f)
    } else {
        containerColor
    }
    
    // With a fraction of 1.0 the result is LightGray whatever contentColor was. So in dark mode
    // the icon tint is LightGray, unless contentColor equals surface.
    val animatedContentColor = if (ThemeHelper.isDarkMode(context) && contentColor != MaterialTheme.colorScheme.surface) {
        lerp(contentColor, Color.LightGray, 1.0f)
    } else {
        contentColor
    }
    
    // A border is drawn only when a colour is given; null passes no border to the Card.
    val borderStroke = if (borderColor != null) {
        BorderStroke(1.5.dp, borderColor)
    } else {
        null
    }

    // The caller's modifier comes first. The clip sits before clickable so the click ripple stays
    // inside the card shape. The height is rewritten on every layout, and it reads 0.dp until the
    // first one.
    Card(
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                cardPaddingDp = with(density) { coordinates.size.height.toDp() }
            }
            .clip(CardDefaults.shape)
            .clickable { onClick() },
        colors = CardDefaults.cardColors(
            containerColor = animatedContainerColor
        ),
        border = borderStroke
    ) {
        // The Box wraps its tallest child, and the 130dp icon makes the card at least that tall.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Bottom-end alignment keeps the text in the opposite corner from the icon.
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp).align(Alignment.BottomEnd),
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = label,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyLarge.copy(fontSize = 17.sp, fontWeight = FontWeight.Black)
                )

                // An empty value drops the second line entirely rather than leaving a blank row.
                if (value.isNotEmpty()) {
                    Text(
                        text = value,
                        style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.outline)
                    )
                }
            }

            // Drawn after the Column, so it sits over the text, but at 7% opacity. For a 150dp
            // card it is shifted 24dp left and 25dp down (150/6). The card's clip cuts off
            // whatever falls past its edges.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(130.dp)
                    .alpha(0.07f)
                    .align(Alignment.BottomStart)
                    .offset(x = (-24).dp, y = cardPaddingDp / 6),
                tint = animatedContentColor
            )
        }
    }
    
}
