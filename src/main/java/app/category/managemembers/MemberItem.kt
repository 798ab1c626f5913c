/*
 * Renders one row in a category's member list: a circular profile image, the user's name, a "you"
 * badge when the row belongs to the viewer, and a trailing overflow menu. The menu's open state
 * lives only inside this composable. Choosing the menu's single entry closes the menu and passes
 * the row's user to onRemoveUserClicked. The actual removal is left to the caller.
 */
package app.category.managemembers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.User

@Composable
fun MemberItem(
    modifier: Modifier = Modifier,
    user: User,
    isCurrentUser: Boolean,
    onRemoveUserClicked: (User) -> Unit,
) {
    // Coil's ImageRequest.Builder needs a Context, so it is read from the composition instead of
    // being passed in.
    val context = LocalContext.current
    // Menu visibility is remembered per item, so each row opens and closes its own menu. The state
    // survives recomposition but resets if the row leaves the composition.
    var expanded by remember { mutableStateOf(false) }
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Sizing to 80dp and then padding by 8dp leaves a 64dp image. The 100dp corner radius is
        // more than half of 64dp, so the clip makes a full circle, and Crop fills it without
        // letterboxing. The placeholder shows until profileImage loads.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(user.profileImage)
                .crossfade(true)
                .build(),
            contentDescription = "user profile image",
            modifier = Modifier.size(80.dp).padding(8.dp).clip(RoundedCornerShape(100.dp)),
            placeholder = painterResource(R.drawable.profile_placeholder),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = user.name,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The badge depends only on the caller-supplied flag; nothing here compares this user
            // with the signed-in one.
            if(isCurrentUser) {
                Row {
                    Icon(
                        imageVector = Icons.Default.Person,
                        contentDescription = "",
                        modifier = Modifier.padding(end = 4.dp).size(16.dp)
                    )
                    Text(
                        text = stringResource(R.string.you)
                    )
                }
            }
        }
        // The weighted spacer takes all leftover width, which pushes the options button to the
        // row's end whatever the name's length.
        Spacer(Modifier.weight(1f))
        Box(contentAlignment = Alignment.CenterEnd) {
            // Tapping only sets expanded; the DropdownMenu below is anchored to this same Box, so
            // it opens next to the button.
            IconButton(onClick = { expanded = true }) {
                Icon(imageVector = Icons.Default.MoreHoriz, contentDescription = "item options")
            }
            // A tap outside or a back press goes through onDismissRequest, which resets the flag
            // so the next button tap can reopen the menu.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }) {
                // The flag is cleared before the callback, so the menu closes even if the caller
                // removes this row from the list in response.
                DropdownMenuItem(
                    text = {
                        Text(text = stringResource(R.string.remove_from_category_item_string))
                    },
                    onClick = {
                        expanded = false
                        onRemoveUserClicked(user)
                    }
                )
            }
        }
    }
}
