/*
 * Renders one search result when adding people to a category: a circular avatar, the name, one
 * secondary contact line, and a trailing status. The caller-supplied isMember and isInvited choose
 * between an invite button, an uppercase invited label, or nothing. Tapping invite only reports
 * the user through onInviteUserClicked. The row changes only after the caller recomposes it with
 * updated flags.
 */
package app.category.managemembers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.User

@Composable
fun UserSearchItem(
    modifier: Modifier = Modifier,
    user: User,
    isMember: Boolean,
    isInvited: Boolean,
    onInviteUserClicked: (User) -> Unit,
) {
    // The Context is needed to build the Coil image request for the avatar.
    val context = LocalContext.current
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // 80dp minus 8dp padding on each side gives a 64dp image, clipped to a circle because the
        // corner radius exceeds half its width; the placeholder covers loading.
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
        // weight(1f) gives the text column all the remaining width. Long names or contact details
        // are then cut with an ellipsis on one line instead of pushing the trailing button off
        // screen.
        Column(
            modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = user.name,
                style = MaterialTheme.typography.bodyLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // First available contact detail: email, then phone number, then id
            Text(
                text =
                    if(user.email.isNotEmpty()) user.email
                    else if (user.phoneNumber.isNotEmpty()) user.phoneNumber
                    else user.id
                ,
                color = MaterialTheme.colorScheme.outline,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // There are three cases. With neither flag set, the invite button shows. With invited true
        // and member false, the label shows. For a member, no trailing content shows whatever
        // isInvited says; for example, isMember=true and isInvited=true show nothing.
        if(!isMember && !isInvited) {
            TextButton(
                onClick = {
                    onInviteUserClicked(user)
                }
            ) {
                Icon(
                    imageVector = Icons.Outlined.AddBox,
                    contentDescription = "add user to category"
                )
            }
        } else if(!isMember && isInvited) {
            // The string is uppercased at runtime, so the resource text itself can stay in normal
            // case in every locale file.
            Text(
                text = stringResource(R.string.invited).uppercase(),
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
