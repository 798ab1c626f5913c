/*
 * Preview wrappers for user search rows. Private content objects render a 200 dp UserSearchItem
 * for a sample user who is neither a member nor invited, or the uppercased search button label.
 * Extension properties on the empty UserSearchItemComposables object expose them as composable
 * lambdas.
 */
package app.category.managemembers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tallatix.evlenia.core.models.User
import resources.StringRes

object UserSearchItemComposables

private object UserSearchItemPreviewContent {
    @Composable
    fun render() {
        val onUserSelected: (User) -> Unit = {}
        val dummyUser = User(
            name = "Harry Potter",
            email = "sample.user@example.com"
        )
        UserSearchItem(
            modifier = Modifier.width(200.dp),
            user = dummyUser,
            isMember = false,
            isInvited = false,
            onInviteUserClicked = onUserSelected
        )
    }
}

private val UserSearchItemComposables.UserSearchItemPreview: @Composable () -> Unit
    get() = @Composable {
        UserSearchItemPreviewContent.render()
    }

private object UserSearchButtonPreviewContent {
    @Composable
    fun render(textButtonScope: RowScope) {
        Text(stringResource(StringRes.userSearchButtonText).uppercase())
    }
}

/**
 * Typed with a RowScope receiver so the lambda can fill a row-based content slot, such as a
 * button's content.
 */
val UserSearchItemComposables.UserSearchButtonPreview: @Composable RowScope.() -> Unit
    get() = @Composable {
        UserSearchButtonPreviewContent.render(this)
    }
