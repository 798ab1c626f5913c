/*
 * Draws a 16dp-wide vertical bar whose lower part is filled with a primary-color gradient in
 * proportion to progress. Progress is given on a 0 to 100 scale and animates toward each new
 * value.
 */
package app.commonui.view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * @Description 垂直進度條
 */

@Composable
fun VerticalProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = ProgressIndicatorDefaults.linearTrackColor
) {

    // 進度條動畫
    val progressAnimate =
        animateFloatAsState(progress / 100, label = "progress animation").value

    // The same shape clips both the outer track and the filled part.
    val rectangleShape = MaterialTheme.shapes.medium
    // The column splits its height by weight: an empty spacer on top with 1 − p and the filled
    // spacer below with p. For example, progress 25 becomes p = 0.25, which gives weights 0.75 on
    // top and 0.25 below.
    Column(
        modifier = modifier.clip(rectangleShape).background(color).width(16.dp)
    ) {

        // A weight of zero is not allowed, so a tiny value stands in for it
        val v = if (1 - progressAnimate == 0f) {
            0.0001f
        } else {
            1 - progressAnimate
        }

        val remainHeight = Modifier.weight(v).fillMaxWidth()

        // The vertical gradient runs from half-transparent primary at the top of the filled part
        // to solid primary at its bottom.
        val gradientColors = listOf(
            MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
            MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = remainHeight)

        val w = if (progressAnimate == 0f) {
            // At zero progress the filled part still gets a tiny weight, so against a top weight
            // of 1 it takes only about 0.1% of the height.
            0.001f
        } else {
            progressAnimate
        }

        val progressHeight = Modifier.clip(rectangleShape).weight(w).fillMaxWidth()

        // 已進步高度
        Spacer(modifier = progressHeight.background(Brush.verticalGradient(gradientColors)))
    }
}
