/*
 * Holds the back-navigation callback and renders it as an arrow icon button for the app bar's
 * navigation slot; a click calls onNavigateBack with no arguments.
 */
package app.bucket.toolbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter

internal class AddBucketToolbarIconContent(private val onNavigateBack: () -> Unit) {
    @Composable
    fun render() {
        IconButton(onClick = { onNavigateBack() }) {
            // The null content description gives the icon no spoken label of its own.
            Icon(
                painter = rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowBack),
                contentDescription = null
            )
        }
    }
}
