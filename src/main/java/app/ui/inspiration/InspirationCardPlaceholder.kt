/*
 * Draws a Card holding an empty 160 dp box in the theme's surfaceVariant colour, filling the width
 * it is given.
 */
package app.ui.inspiration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * An empty card the size of an inspiration card, shown while the inspirations load.
 */
@Composable
fun InspirationCardPlaceholder(modifier: Modifier = Modifier) {
    // The caller's modifier comes first and fillMaxWidth is added after it, so padding passed in
    // applies outside the card.
    Card(modifier = modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant)
        )
    }
}
