package app.wiggle

import app.R

/**
 * The dashboard's four tabs in page order: buckets, profile, widgets, explore.
 */
val wiggleButtonItems = listOf(
    WiggleButtonItem(
        backgroundIcon = R.drawable.wiggle_button_background,
        icon = R.drawable.ic_nav_buckets,
        isSelected = true,
        description = R.string.nav_buckets
    ),
    WiggleButtonItem(
        backgroundIcon = R.drawable.wiggle_button_background,
        icon = R.drawable.ic_nav_profile,
        isSelected = false,
        description = R.string.nav_profile
    ),
    WiggleButtonItem(
        backgroundIcon = R.drawable.wiggle_button_background,
        icon = R.drawable.ic_nav_widgets,
        isSelected = false,
        description = R.string.nav_widgets
    ),
    WiggleButtonItem(
        backgroundIcon = R.drawable.wiggle_button_background,
        icon = R.drawable.ic_nav_explore,
        isSelected = false,
        description = R.string.nav_explore
    ),
)
