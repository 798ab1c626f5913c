/*
 * Holds the content blocks of a feature-image dialog as fixed composable values. Each button label
 * is a Text built from a string resource, padded 16.dp at its start. The title shows fixed text,
 * and the empty block draws nothing. Each body sits in its own object as a named @Composable
 * function. A property near the bottom wraps that function in a lambda of the type a dialog slot
 * takes, passing the RowScope receiver on as an argument.
 */
package app.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringIds

object FeatureImageDialogLambdas {
    object FirstButtonLambda {
        @Composable
        fun drawFirstButton(scope: RowScope) {
            // stringResource resolves the label during composition, so it follows the current
            // configuration's resources.
            Text(
                text = stringResource(id = StringIds.featureImageFirstButton),
                modifier = Modifier.padding(start = 16.dp)
            )
        }
    }

    object SecondButtonLambda {
        @Composable
        fun drawSecondButton(scope: RowScope) {
            Text(
                text = stringResource(id = StringIds.featureImageSecondButton),
                modifier = Modifier.padding(start = 16.dp)
            )
        }
    }

    object ThirdButtonLambda {
        @Composable
        fun drawThirdButton(scope: RowScope) {
            Text(
                text = stringResource(id = StringIds.featureImageThirdButton),
                modifier = Modifier.padding(start = 16.dp)
            )
        }
    }

    object EmptyContentLambda {
        /**
         * Emits no UI, so a slot given emptyContentLambda stays blank.
         */
        @Composable
        fun drawEmptyContent() {}
    }

    object FeatureImageTitleLambda {
        @Composable
        fun drawTitle() {
            Text(text = "Feature Image")
        }
    }

    object DialogStateLambda {
        @Composable
        fun drawDialogState() {
            // The flag starts as true and is remembered, so the dialog composes as open and keeps
            // that state across recompositions.
            FeatureImageDialog(
                remember { mutableStateOf(true) },
                ""
            )
        }
    }

    /**
     * Lambdas kept in object vals are built once, so callers get the same instance on every
     * recomposition. Here `this` is the RowScope receiver handed to the draw function.
     */
    val featureImageFirstButtonLambda: @Composable RowScope.() -> Unit =
        { FirstButtonLambda.drawFirstButton(this) }
    val featureImageSecondButtonLambda: @Composable RowScope.() -> Unit =
        { SecondButtonLambda.drawSecondButton(this) }
    val featureImageThirdButtonLambda: @Composable RowScope.() -> Unit =
        { ThirdButtonLambda.drawThirdButton(this) }
    val emptyContentLambda: @Composable (() -> Unit) = { EmptyContentLambda.drawEmptyContent() }
    val titleLambda: @Composable (() -> Unit) = { FeatureImageTitleLambda.drawTitle() }
    private val dialogStateLambda: @Composable (() -> Unit) = { DialogStateLambda.drawDialogState() }
}
