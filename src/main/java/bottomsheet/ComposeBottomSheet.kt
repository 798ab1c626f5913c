package bottomsheet

import android.app.Activity
import androidx.compose.runtime.Composable
import app.ui.extensions.addContentToActivity

/**
 * Shows the content in a modal bottom sheet above the activity's layout; the sheet's view is
 * removed once it is dismissed.
 */
fun showComposeBottomSheet(activity: Activity, content: @Composable () -> Unit) {
    // Adds the sheet on top of the activity's content without replacing its layout.
    activity.addContentToActivity { content() }
}
