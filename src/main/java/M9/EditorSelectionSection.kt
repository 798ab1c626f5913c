/*
 * Shows inspiration collections as a stack of cards whose front card changes on a timer.
 * EditorSelectionSection owns the front index and an advancing flag. A coroutine loop waits three
 * seconds, raises the flag for 300 ms so the front card animates away, then moves the index on by
 * one and wraps. CardStackCarousel turns each collection's list index into a position relative to
 * the front and draws only the first three positions. It derives scale, offsets, rotation and
 * alpha from that position and the flag, and CollectionCard draws the image, a dark overlay and
 * the title.
 */
package M9

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.tallatix.evlenia.core.models.InspirationCollection
import explore.ExploreDimens
import app.commonui.view.AppAsyncImage
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import androidx.compose.animation.core.FastOutSlowInEasing

@Composable
fun EditorSelectionSection(
    collections: List<InspirationCollection> = emptyList(),
    onCollectionClick: (InspirationCollection) -> Unit = {},
) {
    // An empty list draws nothing, and the later modulo by collections.size never sees a zero
    // divisor.
    if (collections.isEmpty()) return

    // currentPage is the list index of the front card, and isAutoAdvancing is true only during the
    // 300 ms exit phase.
    var currentPage by remember { mutableIntStateOf(0) }
    var isAutoAdvancing by remember { mutableStateOf(false) }

    // Advances the front card every few seconds, animating it away first
    LaunchedEffect(collections.size) {
        // The effect is keyed on collections.size, so a change in the number of collections
        // cancels this loop and starts a new one.
        if (collections.isEmpty()) return@LaunchedEffect
        // The loop stops when the composable leaves composition and its coroutine is cancelled.
        while (currentCoroutineContext().isActive) {
            delay(3_000)
            // This 300 ms delay matches every tween duration below, so the exit animation finishes
            // before the index changes.
            isAutoAdvancing = true
            delay(300)
            // With 4 collections, page 3 wraps to (3 + 1) % 4 = 0.
            currentPage = (currentPage + 1) % collections.size
            // During the advance the second card already targets the front card's scale 1 and Y
            // offset 24, so it does not jump when it becomes the new front.
            isAutoAdvancing = false
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CardStackCarousel(
            collections = collections,
            currentPage = currentPage,
            isAutoAdvancing = isAutoAdvancing,
            onCollectionClick = onCollectionClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(ExploreDimens.carouselHeight)
                .padding(top = ExploreDimens.carouselTopPadding, bottom = 0.dp),
        )
    }
}

@Composable
private fun CardStackCarousel(
    collections: List<InspirationCollection>,
    currentPage: Int,
    isAutoAdvancing: Boolean,
    onCollectionClick: (InspirationCollection) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        collections.forEachIndexed { index, collection ->
            // Calculate relative position (0 = front, 1 = second, 2 = third)
            val relativePosition = (index - currentPage + collections.size) % collections.size

            // Cards at position 3 or beyond are not composed at all.
            if (relativePosition < 3) {
                // While advancing, each back card aims for the scale of the slot in front of it,
                // so the stack moves forward as the front card leaves.
                val targetScale = when (relativePosition) {
                    0 -> 1f
                    1 -> if (isAutoAdvancing) 1f else 0.95f
                    else -> if (isAutoAdvancing) 0.95f else 0.90f
                }

                val animatedScale by animateFloatAsState(
                    targetValue = targetScale,
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = FastOutSlowInEasing,
                    ),
                    label = "card_scale",
                )

                // graphicsLayer translations are in pixels, so the front card slides 400 px to the
                // right as it exits.
                val targetOffsetX = if (relativePosition == 0 && isAutoAdvancing) 400f else 0f
                val animatedOffsetX by animateFloatAsState(
                    targetValue = targetOffsetX,
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = FastOutSlowInEasing,
                    ),
                    label = "card_translation_x",
                )

                // A higher position gets a smaller Y offset, which pushes the cards further back
                // in the stack higher up on screen.
                val targetOffsetY = when (relativePosition) {
                    0 -> 24f
                    1 -> if (isAutoAdvancing) 24f else 12f
                    else -> if (isAutoAdvancing) 12f else 0f
                }
                val animatedOffsetY by animateFloatAsState(
                    targetValue = targetOffsetY,
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = FastOutSlowInEasing,
                    ),
                    label = "card_translation_y",
                )

                // The exiting front card tilts 25 degrees clockwise while it slides and fades.
                val targetRotation = if (relativePosition == 0 && isAutoAdvancing) 25f else 0f
                val animatedRotation by animateFloatAsState(
                    targetValue = targetRotation,
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = FastOutSlowInEasing,
                    ),
                    label = "card_rotation",
                )

                // The exiting front card fades to fully transparent, and every other card stays
                // opaque.
                val targetAlpha = if (relativePosition == 0 && isAutoAdvancing) 0f else 1f
                val animatedAlpha by animateFloatAsState(
                    targetValue = targetAlpha,
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = FastOutSlowInEasing,
                    ),
                    label = "card_alpha",
                )

                // The relative position is passed as index, so CollectionCard styles each card by
                // its place in the stack rather than its list index.
                CollectionCard(
                    collection = collection,
                    index = relativePosition,
                    onClick = onCollectionClick,
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(
                            // Z-index effect: front cards in front
                            (collections.size - relativePosition).toFloat(),
                        )
                        .graphicsLayer(
                            scaleX = animatedScale,
                            translationX = animatedOffsetX,
                            translationY = animatedOffsetY,
                            rotationZ = animatedRotation,
                            alpha = animatedAlpha,
                        ),
                )
            }
        }
    }
}

@Composable
private fun CollectionCard(
    collection: InspirationCollection,
    index: Int,
    onClick: (InspirationCollection) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This colour fills cards that have no feature image.
    val containerColor = MaterialTheme.colorScheme.surfaceVariant
    // Shadow elevation drops from 8 dp at the front to 2 dp for the card at position 2.
    val borderDepth = when (index) {
        0 -> 8.dp
        1 -> 4.dp
        else -> 2.dp
    }

    Box(
        modifier = modifier
            .shadow(borderDepth, MaterialTheme.shapes.large)
            .clip(MaterialTheme.shapes.large)
            .clickable(
                enabled = index == 0,
                onClick = { if (index == 0) onClick(collection) },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // An empty featureImage string shows a plain fill instead of loading an image.
        if (collection.featureImage.isNotEmpty()) {
            AppAsyncImage(
                modifier = Modifier.fillMaxSize(),
                data = collection.featureImage,
                contentScale = ContentScale.Crop,
                contentDescription = "Collection ${collection.title} feature image",
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(containerColor, MaterialTheme.shapes.large),
            )
        }

        // The overlay darkens the image behind the white title, and back cards get a slightly
        // darker overlay at 0.45 alpha.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color.Black.copy(alpha = if (index == 0) 0.4f else 0.45f),
                    MaterialTheme.shapes.large,
                ),
        )

        // Bottom arrangement keeps the title at the foot of the card, inset by 16 dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = collection.title,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
        }
    }
}
