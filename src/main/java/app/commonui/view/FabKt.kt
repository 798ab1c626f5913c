/*
 * Provides two Material 3 floating action buttons that share the primary container color and an
 * onPrimary icon tint. The extended variant takes its label from a string resource and sets its
 * resting elevation to zero. The plain variant lets callers override the elevation and the
 * container color, but the icon tint stays fixed. Both default onClick to a no-op.
 */
package app.commonui.view

import androidx.annotation.StringRes
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.FloatingActionButtonElevation
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun AppExtendedFab(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    icon: ImageVector,
    @StringRes textRes: Int,
    contentDescription: String? = null
) {
    // Only the resting elevation is set to 0.dp here; the pressed, focused and hovered elevations
    // keep the library defaults.
    ExtendedFloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        text = {
            Text(
                text = stringResource(textRes)
            )
        },
        icon = {
            Icon(
                imageVector = icon,
                contentDescription,
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        },
        containerColor = MaterialTheme.colorScheme.primary,
        elevation = FloatingActionButtonDefaults.elevation(0.dp)
    )
}

@Composable
fun AppFab(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    icon: ImageVector,
    contentDescription: String? = null,
    elevation: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
    containerColor: Color = MaterialTheme.colorScheme.primary,
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        containerColor = containerColor,
        elevation = elevation
    ) {
        // The tint is always onPrimary, whatever containerColor is passed in. contentDescription
        // is given positionally as Icon's second parameter.
        Icon(
            imageVector = icon,
            contentDescription,
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
}
