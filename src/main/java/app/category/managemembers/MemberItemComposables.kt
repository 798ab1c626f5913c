/*
 * Preview wrappers for member list items. Each private content object renders one piece: a whole
 * MemberItem for a sample current user, the localized item text, or an options icon. Extension
 * properties on the empty MemberItemComposables object expose each piece as a composable lambda.
 */
package app.category.managemembers

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tallatix.evlenia.core.models.User
import resources.StringRes

object MemberItemComposables

private object MemberItemPreviewContent {
    @Composable
    fun render() {
        val dummyUser = User(
            name = "Harry Potter"
        )
        // A no-op callback is enough because the preview never removes anyone.
        val onUserSelected: (User) -> Unit = {
        }
        MemberItem(
            user = dummyUser,
            isCurrentUser = true,
            onRemoveUserClicked = onUserSelected
        )

    }

}

/**
 * This property is private, unlike the text and options previews, so only this file can reach the
 * full item preview.
 */
private val MemberItemComposables.MemberItemPreview: @Composable () -> Unit
    get() = @Composable {
        MemberItemPreviewContent.render()
    }

private object MemberItemTextPreviewContent {
    @Composable
    fun render() {
        Text(stringResource(StringRes.memberItemText))
    }

}

val MemberItemComposables.MemberItemTextPreview: @Composable () -> Unit
    get() = @Composable {
        MemberItemTextPreviewContent.render()
    }

private object MemberItemOptionsPreviewContent {
    @Composable
    fun render() {
        // The second argument is the icon's content description, which is read by accessibility
        // services.
        Icon(
            Icons.Filled.MoreHoriz,
            "Open Options"
        )
    }

}

val MemberItemComposables.MemberItemOptionsPreview: @Composable () -> Unit
    get() = @Composable {
        MemberItemOptionsPreviewContent.render()
    }
