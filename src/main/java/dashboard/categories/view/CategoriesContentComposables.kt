/*
 * Holds three reusable composable lambdas as properties of a singleton object: blank vertical
 * space for a lazy list item, a settings icon tinted with the theme's onSurface colour, and card
 * content that pairs an add icon with a localized label. Callers pass these lambdas into list,
 * icon or card slots, and the three share no state.
 */
package dashboard.categories.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.StringRes

object CategoriesContentComposables {
    /**
     * The LazyItemScope receiver lets this be passed directly as a lazy list item's content; it
     * draws nothing but 64dp of empty height.
     */
    val itemContent: @Composable() (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(64.dp))
    }
    val iconContent = @Composable {
        Icon(
            imageVector = Icons.Default.Settings,
            contentDescription = "settings",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
    /**
     * The ColumnScope receiver matches a card's content slot, so the lambda can be handed to a
     * card as its body.
     */
    val cardContent: @Composable() (ColumnScope.() -> Unit) = {
        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Size is applied before padding, so the icon occupies 40dp in total, and the 16dp end
            // padding leaves a 24dp-wide area for the glyph and the gap before the text.
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "add custom list",
                modifier = Modifier
                    .size(40.dp)
                    .padding(end = 16.dp))
            Text(
                text = stringResource(StringRes.addCustomList)
            )
        }
    }
}
