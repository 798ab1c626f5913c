package app.commonui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import app.commonui.R

/**
 * The user's round profile photo; an empty URL shows the account placeholder.
 */
@Composable
fun ProfileImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    onClick: () -> Unit = {},
) {
    AppAsyncImage(
        modifier = modifier.clip(CircleShape).clickable(onClick = onClick),
        data = imageUrl,
        placeholder = R.drawable.ic_account,
        contentScale = ContentScale.Crop,
    )
}
