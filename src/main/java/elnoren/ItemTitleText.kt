/*
 * Shows the custom list's name as a white medium title, read from the shared repository state.
 */
package elnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

class ItemTitleText(
    private val state: State<UserRepositoryState>
    ) {
    @Composable
    fun renderTitle(scope: LazyItemScope) {
        // Reading state.value during composition subscribes this title, so a renamed list
        // recomposes it.
        val name = state.value.customList.name
        Text(name, style = MaterialTheme.typography.titleMedium, color = Color.White)
    }
}
