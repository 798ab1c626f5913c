/*
 * Shows one user as a card whose content depends on whether the user is a guest. A Box stacks a
 * Material card and a profile image, and the image, pinned to the box's top centre, overlaps the
 * card's upper edge. Members see id and email rows, while guests see a localized message. A phone
 * row appears for either kind of user when a number is present, and a tap anywhere on the box
 * calls one of two callbacks chosen by the same guest check.
 */
package dashboard.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.commonui.view.ProfileImage
import com.tallatix.evlenia.core.models.User
import resources.StringRes

/**
 * Both callbacks default to no-ops, so a caller that passes neither gets a tappable card that does
 * nothing.
 */
@Composable
fun ProfileCard(
    modifier: Modifier = Modifier,
    user: User,
    onGuestAction: () -> Unit = {},
    onMemberAction: () -> Unit = {},
) {
    Box(
        modifier = modifier.clickable {
            // The guest check runs on each tap and picks exactly one of the two callbacks.
            if (user.isGuest()) onGuestAction()
            else onMemberAction()
        },
        contentAlignment = Alignment.Center,
    ){
        // The 36dp top offset leaves the 75dp image 36dp above the card and 39dp inside it.
        Card(
            modifier = Modifier.padding(top = 36.dp),
        ) {
            // The 48dp top padding clears the image: the card starts at 36dp and the image ends at
            // 75dp, so content starts at 36 + 48 = 84dp, 9dp below the image.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 48.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = user.name,
                    style = MaterialTheme.typography.titleLarge,
                    modifier = Modifier.padding(bottom = 4.dp)
                )
                // This is the same guest test used for taps, so exactly one of the member rows or
                // the guest message is shown.
                if (!user.isGuest()) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Each icon row uses a 16dp icon with 4dp end padding as the gap before
                        // its text.
                        Icon(
                            imageVector = Icons.Default.AccountCircle,
                            modifier = Modifier
                                .padding(top = 2.dp, end = 4.dp)
                                .size(16.dp),
                            contentDescription = "",
                        )
                        Text(text = user.id)
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Email,
                            modifier = Modifier
                                .padding(top = 2.dp, end = 4.dp)
                                .size(16.dp),
                            contentDescription = "",
                        )
                        Text(text = user.email)
                    }
                } else {
                    Text(text = stringResource(StringRes.guestMessage))
                }

                // A phone number that is empty or only whitespace hides this row; the check
                // ignores guest status.
                if (!user.phoneNumber.isBlank()) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Icon(
                            imageVector = Icons.Default.Phone,
                            modifier = Modifier
                                .padding(top = 2.dp, end = 4.dp)
                                .size(16.dp),
                            contentDescription = "",
                        )
                        Text(text = user.phoneNumber)
                    }
                }
            }
        }
        // Declared after the Card, so the Box draws the image on top of the card.
        ProfileImage(
            modifier = Modifier
                .size(75.dp)
                .align(Alignment.TopCenter),
            imageUrl = user.profileImage,
            onClick = {}
        )
    }
}
