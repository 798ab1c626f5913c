package app.category.managemembers

import R.d_2
import R0.g_2
import V.x_2
import Y.m0_2
import Y.v1_2
import androidx.compose.runtime.Composable
import com.tallatix.evlenia.core.models.User
import na.StringRes

object MemberItemComposables

/**
 * Sample data is fixed so the preview shows the same admin row every time.
 */
private object MemberItemPreviewContent {
    @Composable
    fun render() {
        val dummyUser = User(
            name = "Harry Potter"
        )
        // Does nothing, so a click in the preview has no effect and needs no state.
        val onUserSelected: (User) -> Unit = {
        }
        MemberItem(
            user = dummyUser,
            isAdmin = true,
            onClick = onUserSelected
        )

    }

}

/**
 * Private, so it is reachable only from this file; the public previews below render the other
 * parts on their own.
 */
private val MemberItemComposables.MemberItemPreview: @Composable () -> Unit
    get() = @Composable {
        MemberItemPreviewContent.render()
    }

private object MemberItemTextPreviewContent {
    @Composable
    fun render() {
        // The label comes from the string resource, so the preview shows the localized text.
        v1_2.b(g_2.a(StringRes.memberItemText))
    }

}

val MemberItemComposables.MemberItemTextPreview: @Composable () -> Unit
    get() = @Composable {
        MemberItemTextPreviewContent.render()
    }

private object MemberItemOptionsPreviewContent {
    @Composable
    fun render() {
        m0_2.a(
            x_2.a(d_2.a),
            "Open Options"
        )
    }

}

val MemberItemComposables.MemberItemOptionsPreview: @Composable () -> Unit
    get() = @Composable {
        MemberItemOptionsPreviewContent.render()
    }
