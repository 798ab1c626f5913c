package app.category.managemembers

import C.V_2
import R0.g_2
import Y.v1_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tallatix.evlenia.core.models.User
import na.StringRes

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
            modifier = r_2.v(Modifier, j1.h_2.l(200)),
            user = dummyUser,
            isAlreadyInvited = false,
            showSearchButton = true,
            onClick = onUserSelected
        )
    }
}

/**
 * Private, so it is seen only in this file, unlike the button preview below.
 */
private val UserSearchItemComposables.UserSearchItemPreview: @Composable () -> Unit
    get() = @Composable {
        UserSearchItemPreviewContent.render()
    }

private object UserSearchButtonPreviewContent {
    @Composable
    fun render(textButtonScope: V_2) {
        // Uppercased here at render time, so the resource itself stays in normal case.
        v1_2.b(g_2.a(StringRes.userSearchButtonText).uppercase())
    }
}

/**
 * Has the scope receiver, so it can only be called inside that scope; render gets it through this.
 */
val UserSearchItemComposables.UserSearchButtonPreview: @Composable V_2.() -> Unit
    get() = @Composable {
        UserSearchButtonPreviewContent.render(this)
    }
