/*
 * Draws one row that summarises the repository state: a bucket icon with the bucket count, a small
 * dot separator, then a person icon with the user count. Both counts are read from the same State
 * during composition, so a change to that state recomposes the row with the new numbers.
 */
package elnoren

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.R

class BucketUserSummaryRow(
    private val state: State<UserRepositoryState>
    ) {
    @Composable
    fun renderSummary(scope: LazyItemScope) {
        // Items are centred vertically, and the row adds 8 dp of space above itself.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(top = 8.dp)
        ) {
            // An empty content description marks the image as decorative for accessibility
            // services.
            Image(
                painter = painterResource(R.drawable.ic_bucket),
                contentDescription = "",
                modifier = Modifier.padding(top = 4.dp, end = 4.dp).size(16.dp)
            )
            // The count is the size of buckets, so three entries show "3 buckets".
            Text("${state.value.buckets.size} buckets", color = Color.White)
            // The extra top padding on this 4 dp dot lowers it to line up with the text beside it.
            Icon(
                imageVector = Icons.Filled.Circle,
                contentDescription = "icon dot",
                modifier = Modifier.padding(horizontal = 8.dp).padding(top = 8.dp).size(4.dp),
                tint = Color.White
            )
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = "",
                modifier = Modifier.padding(end = 4.dp).size(24.dp),
                tint = Color.White
            )
            // Users are counted from customList, not from the buckets.
            Text("${state.value.customList.users.size} users", color = Color.White)
        }
    }
}
