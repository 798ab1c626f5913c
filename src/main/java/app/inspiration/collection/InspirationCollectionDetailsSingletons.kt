/*
 * Holds a single composable lambda for a column that draws the app icon at 20 dp, centred across
 * the full width and tinted with the theme's onSurface colour.
 */
package app.inspiration.collection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.R

internal object InspirationCollectionDetailsSingletons {
    /**
     * The lambda is kept in an object property, so every read returns the same instance instead of
     * building a new one.
     */
    val composableLambda: @Composable ColumnScope.() -> Unit = {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Icon(
                painterResource(R.drawable.app_icon),
                contentDescription = "Evlenia app icon",
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
