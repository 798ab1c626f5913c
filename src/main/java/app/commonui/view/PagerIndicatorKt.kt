/*
 * Draws one dot per pager page in a centered row and highlights the dot for the current page.
 * Because it reads pageCount and currentPage from the PagerState, the dots update as the pager
 * moves.
 */
package app.commonui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center
    ) {
        // epoch runs from 0 to pageCount minus one, and a pageCount of 0 draws no dots. With 3
        // pages and currentPage 1, the second dot is opaque and the others use 40% alpha.
        repeat(pagerState.pageCount) { epoch ->
            val color = if (pagerState.currentPage == epoch) {
                Color.White
            } else {
                Color.White.copy(alpha = 0.4f)
            }
            // Padding comes before background, so each dot takes 18dp of space but only its inner
            // 10dp circle is colored.
            Box(
                Modifier
                    .padding(4.dp)
                    .size(10.dp)
                    .background(
                        color = color,
                        shape = CircleShape
                    )
            )
        }
    }
}
