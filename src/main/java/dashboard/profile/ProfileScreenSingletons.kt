/*
 * Holds two shared composable lambdas for the profile screen: a centered loading spinner meant as
 * a lazy-list item, and a centered footer text. Because they are vals in an object, each lambda is
 * created once and the same instance is reused by every caller.
 */
package dashboard.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.StringRes

internal object ProfileScreenSingletons {
    /**
     * The LazyItemScope receiver lets this be passed straight as the content of a lazy list item.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The explicit Center alignment overrides the Box's TopStart default, so the spinner
            // sits centered horizontally with 16dp of space above and below it.
            CircularProgressIndicator(
                modifier = Modifier.padding(vertical = 16.dp).align(Alignment.Center)
            )
        }
    }
    
    /**
     * Reads its text from the string resources at composition time, so it follows the current
     * locale.
     */
    val footerText: @Composable () -> Unit = {
        Text(
            text = stringResource(StringRes.profile_footer),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
