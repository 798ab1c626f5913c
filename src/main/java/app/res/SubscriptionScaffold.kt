/*
 * Builds two Material 3 colour schemes from ColorPalette's packed colours and wraps content in a
 * MaterialTheme that uses one of them. Both schemes are private top-level values, so each is built
 * once, the first time the file's values are used, and is then shared by every call. The light
 * scheme reads getColor1 to getColor35 and the dark one reads getColor106 to getColor140, with one
 * getter per role. SubscriptionScaffold only chooses between the two by its darkTheme flag and
 * passes content through unchanged.
 */
package app.res

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A packed colour from [ColorPalette] as a [Color]. */
private fun palette(packed: Long): Color = Color(packed.toULong())

/**
 * The getter number rises by one per role: primary is getColor1 and surfaceContainerHighest is
 * getColor35. Each value goes through palette, which uses the Long as Compose's raw packed colour
 * bits. A getter must therefore return that packed form; a plain 0xAARRGGBB Long would be read as
 * other bits and would not give that colour.
 */
private val lightScheme = lightColorScheme(
    primary = palette(ColorPalette.getColor1()),
    onPrimary = palette(ColorPalette.getColor2()),
    primaryContainer = palette(ColorPalette.getColor3()),
    onPrimaryContainer = palette(ColorPalette.getColor4()),
    secondary = palette(ColorPalette.getColor5()),
    onSecondary = palette(ColorPalette.getColor6()),
    secondaryContainer = palette(ColorPalette.getColor7()),
    onSecondaryContainer = palette(ColorPalette.getColor8()),
    tertiary = palette(ColorPalette.getColor9()),
    onTertiary = palette(ColorPalette.getColor10()),
    tertiaryContainer = palette(ColorPalette.getColor11()),
    onTertiaryContainer = palette(ColorPalette.getColor12()),
    error = palette(ColorPalette.getColor13()),
    onError = palette(ColorPalette.getColor14()),
    errorContainer = palette(ColorPalette.getColor15()),
    onErrorContainer = palette(ColorPalette.getColor16()),
    background = palette(ColorPalette.getColor17()),
    onBackground = palette(ColorPalette.getColor18()),
    surface = palette(ColorPalette.getColor19()),
    onSurface = palette(ColorPalette.getColor20()),
    surfaceVariant = palette(ColorPalette.getColor21()),
    onSurfaceVariant = palette(ColorPalette.getColor22()),
    outline = palette(ColorPalette.getColor23()),
    outlineVariant = palette(ColorPalette.getColor24()),
    scrim = palette(ColorPalette.getColor25()),
    inverseSurface = palette(ColorPalette.getColor26()),
    inverseOnSurface = palette(ColorPalette.getColor27()),
    inversePrimary = palette(ColorPalette.getColor28()),
    surfaceDim = palette(ColorPalette.getColor29()),
    surfaceBright = palette(ColorPalette.getColor30()),
    surfaceContainerLowest = palette(ColorPalette.getColor31()),
    surfaceContainerLow = palette(ColorPalette.getColor32()),
    surfaceContainer = palette(ColorPalette.getColor33()),
    surfaceContainerHigh = palette(ColorPalette.getColor34()),
    surfaceContainerHighest = palette(ColorPalette.getColor35())
)

/**
 * Each dark role uses the getter 105 above its light counterpart: primary is getColor106 (1 + 105)
 * and surfaceContainerHighest is getColor140 (35 + 105). Moving a role in one scheme without the
 * other breaks this pairing.
 */
private val darkScheme = darkColorScheme(
    primary = palette(ColorPalette.getColor106()),
    onPrimary = palette(ColorPalette.getColor107()),
    primaryContainer = palette(ColorPalette.getColor108()),
    onPrimaryContainer = palette(ColorPalette.getColor109()),
    secondary = palette(ColorPalette.getColor110()),
    onSecondary = palette(ColorPalette.getColor111()),
    secondaryContainer = palette(ColorPalette.getColor112()),
    onSecondaryContainer = palette(ColorPalette.getColor113()),
    tertiary = palette(ColorPalette.getColor114()),
    onTertiary = palette(ColorPalette.getColor115()),
    tertiaryContainer = palette(ColorPalette.getColor116()),
    onTertiaryContainer = palette(ColorPalette.getColor117()),
    error = palette(ColorPalette.getColor118()),
    onError = palette(ColorPalette.getColor119()),
    errorContainer = palette(ColorPalette.getColor120()),
    onErrorContainer = palette(ColorPalette.getColor121()),
    background = palette(ColorPalette.getColor122()),
    onBackground = palette(ColorPalette.getColor123()),
    surface = palette(ColorPalette.getColor124()),
    onSurface = palette(ColorPalette.getColor125()),
    surfaceVariant = palette(ColorPalette.getColor126()),
    onSurfaceVariant = palette(ColorPalette.getColor127()),
    outline = palette(ColorPalette.getColor128()),
    outlineVariant = palette(ColorPalette.getColor129()),
    scrim = palette(ColorPalette.getColor130()),
    inverseSurface = palette(ColorPalette.getColor131()),
    inverseOnSurface = palette(ColorPalette.getColor132()),
    inversePrimary = palette(ColorPalette.getColor133()),
    surfaceDim = palette(ColorPalette.getColor134()),
    surfaceBright = palette(ColorPalette.getColor135()),
    surfaceContainerLowest = palette(ColorPalette.getColor136()),
    surfaceContainerLow = palette(ColorPalette.getColor137()),
    surfaceContainer = palette(ColorPalette.getColor138()),
    surfaceContainerHigh = palette(ColorPalette.getColor139()),
    surfaceContainerHighest = palette(ColorPalette.getColor140())
)

/** The app's Material 3 theme: the light or dark colour scheme, following the day/night mode. */
@Composable
fun SubscriptionScaffold(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // darkTheme is read on each composition. With the default, a recomposition after the system
    // setting changes swaps the scheme, and content reads it through MaterialTheme.colorScheme. A
    // caller that passes darkTheme explicitly overrides the system setting.
    MaterialTheme(
        colorScheme = if (darkTheme) darkScheme else lightScheme,
        content = content
    )
}
