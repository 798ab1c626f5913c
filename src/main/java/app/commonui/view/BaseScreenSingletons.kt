/*
 * Holds shared composable lambdas for a screen scaffold: two no-op content slots and one snackbar
 * renderer. The renderer reads the snackbar's visuals as a FeedbackMessage and maps its status
 * type to a container color. It then draws a padded Snackbar holding a row with an optional icon
 * followed by the message text.
 */
package app.commonui.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ErrorColor
import theme.InfoColor
import theme.SuccessColor
import theme.WarningColor

internal object BaseScreenSingletons {
    /**
     * A no-op slot kept in an object, so every caller reuses this one lambda instance instead of
     * creating a new one.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * Snackbar visuals that are not a FeedbackMessage get the Normal style, no icon
     * and an empty message, instead of failing.
     */
    val itemContent: @Composable (SnackbarData) -> Unit = {

        val itemData = it.visuals as? FeedbackMessage
        val statusType = itemData?.type
        val status = when (statusType) {
            // The type is null when the visuals are not a FeedbackMessage, because the safe cast
            // above then yields null.
            null -> {
                StatusType.Normal
            }

            StatusType.Normal -> {
                StatusType.Normal
            }

            StatusType.Warning -> {
                StatusType.Warning
            }

            StatusType.Error -> {
                StatusType.Error
            }

            StatusType.Success -> {
                StatusType.Success
            }

            StatusType.Info -> {
                StatusType.Info
            }
        }

        val bgColor = when (status) {
            // Normal keeps Material's default snackbar color, while every other status takes its
            // matching color from the theme.
            StatusType.Normal -> {
                SnackbarDefaults.color
            }

            StatusType.Warning -> {
                WarningColor
            }

            StatusType.Error -> {
                ErrorColor
            }

            StatusType.Success -> {
                SuccessColor
            }

            StatusType.Info -> {
                InfoColor
            }
        }

        Snackbar(
            modifier = Modifier.padding(16.dp),
            containerColor = bgColor,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon is drawn only when the message carries one, and its end padding of 8dp
                // keeps it apart from the text.
                itemData?.icon?.let {
                    Icon(
                        imageVector = it,
                        contentDescription = "icon",
                        modifier = Modifier
                            .padding(end = 8.dp)
                    )
                }
                Text(text = itemData?.message ?: "")
            }
        }
    }

    /**
     * A second no-op slot that behaves the same as emptyContent.
     */
    val blankContent: @Composable () -> Unit = {}
}
