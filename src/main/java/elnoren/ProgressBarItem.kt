/*
 * Shows a fixed progress value as a linear bar with rounded ends and a gap below it.
 */
package elnoren

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

class ProgressBarItem(
    private val progress: Float
    ) {
    @Composable
    fun renderProgress(scope: LazyItemScope) {
        // progress is passed through unchanged. The 100 dp corner radius is larger than the bar's
        // height, so both ends become fully round.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .padding(bottom = 8.dp)
                .clip(RoundedCornerShape(100.dp))
        )
    }
}
