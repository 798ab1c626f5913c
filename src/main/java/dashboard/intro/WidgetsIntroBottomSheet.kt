/*
 * Shows a modal bottom sheet with a title, a preview of three overlapping framed images that
 * wobble gently in 3D, a description and a full-width button. WidgetIntroBottomSheet owns the
 * sheet state and passes dismiss requests to the caller. The sheet content lays out the column and
 * hands the preview to WidgetPreviewSection, which places three WidgetPolaroid cards. Each card
 * runs its own endless animation. Button clicks and dismissals go back only through the two
 * lambdas.
 */
package dashboard.intro

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import com.tallatix.evlenia.dashboard.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WidgetIntroBottomSheet(
    onDismiss: () -> Unit,
    onInstallWidgetsClicked: () -> Unit
) {
    // The sheet opens straight to full height, with no half-height resting state.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Runs once on entering composition, so show() animates the sheet open a single time rather
    // than on every recomposition.
    LaunchedEffect(Unit) {
        sheetState.show()
    }
    // Swiping down, tapping the scrim or pressing back all end up here. The sheet stays composed
    // for as long as the caller keeps calling this function.
    ModalBottomSheet(
        onDismissRequest = {
            onDismiss.invoke()
        },
        sheetState = sheetState,
    ) {
        // The install click is forwarded as is, and nothing here hides the sheet on that click.
        WidgetIntroBottomSheetContent(
            onInstallWidgetsClicked = onInstallWidgetsClicked
        )
    }
}

@Composable
internal fun WidgetIntroBottomSheetContent(
    onInstallWidgetsClicked: () -> Unit
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.widgets_intro_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
        )

        WidgetPreviewSection()

        Text(
            text = stringResource(R.string.widgets_intro_description),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )

        Spacer(modifier = Modifier.height(24.dp))

        Button(
            onClick = onInstallWidgetsClicked,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.tertiary
            ),
        ) {
            Text(text = stringResource(R.string.install_widgets))
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun WidgetPolaroid(
    resId: Int,
    contentDescription: String,
    modifier: Modifier = Modifier
) {
    // The animation starts only when the target changes. Because expanded starts false and is
    // flipped after the first composition, the target moves from -1 to 1 and the endless
    // back-and-forth begins.
    var expanded by remember { mutableStateOf(value = false) }
    // Endless back-and-forth wobble between -1 and 1
    val offset by animateFloatAsState(
        targetValue = if (expanded) 1f else -1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 500),
            repeatMode = RepeatMode.Reverse
        )
    )

    // If expanded started as true, the target would never change and no wobble would run.
    LaunchedEffect(Unit) {
        expanded = true
    }

    Box(
        modifier = modifier
            .graphicsLayer {
                // The graphicsLayer block starts each frame with rotationY at 0, so this sets the
                // Y tilt to offset, within ±1 degree. The delegated read happens inside the layer
                // block, so each frame updates only the layer and does not recompose.
                rotationY += offset

            },
        contentAlignment = Alignment.TopStart
    ) {
        // Clipping before background keeps the white card fill inside the 12 dp rounded corners.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(color = Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is not announced by accessibility services because the caption below shows
            // the same label. It fills the card width, and its height follows the image's aspect
            // ratio.
            Image(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            Text(
                text = contentDescription,
                modifier = Modifier.padding(bottom = 8.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
fun WidgetPreviewSection() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .height(280.dp),
        contentAlignment = Alignment.Center
    ) {
        // The zIndex values (1, 3, 4) put Countdown on top and Categories at the back, whatever
        // the call order. Each card's fixed rotate tilt is combined with its own wobble.
        WidgetPolaroid(
            resId = R.drawable.widget_categories,
            contentDescription = "Categories",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = 4.dp)
                .size(width = 130.dp, height = 160.dp)
                .zIndex(1f)
                .rotate(-5f)
        )

        // The 400 dp height is coerced into the Box's 280 dp inner height, so this card takes the
        // full preview height.
        WidgetPolaroid(
            resId = R.drawable.widget_overall,
            contentDescription = "Overall",
            modifier = Modifier
                .align(Alignment.Center)
                .size(width = 160.dp, height = 400.dp)
                .zIndex(3f)
                .rotate(2f)
        )

        // The negative x offset pulls this card 8 dp left from the end edge so it overlaps the
        // center card.
        WidgetPolaroid(
            resId = R.drawable.widget_countdown,
            contentDescription = "Countdown",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(x = (-8).dp)
                .size(width = 160.dp, height = 220.dp)
                .zIndex(4f)
                .rotate(8f)
        )

    }
}
