/*
 * Lays out a full-width row with a back button on the left and three action buttons pushed to the
 * right. Each button only calls its callback, and edit is the one that passes the list's uuid.
 */
package header

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Top row of a shared list: back, then manage members, edit and delete. */
@Composable
fun CustomListDetailsHeader(
    uuid: String,
    onNavigateBack: () -> Unit,
    onManageUsers: () -> Unit,
    onEditList: (String) -> Unit,
    onDelete: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onNavigateBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "back")
        }
        // Taking all leftover width, the spacer pushes the three actions to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = onManageUsers) {
            Icon(Icons.Filled.Person, contentDescription = "manage members")
        }
        // The uuid is bound here, so callers of onEditList receive it without holding it
        // themselves.
        IconButton(onClick = { onEditList(uuid) }) {
            Icon(Icons.Filled.Edit, contentDescription = "edit list")
        }
        IconButton(onClick = onDelete) {
            Icon(Icons.Filled.Delete, contentDescription = "delete list")
        }
    }
}
