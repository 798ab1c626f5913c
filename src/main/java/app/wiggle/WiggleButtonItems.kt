package app.wiggle

import app.R

/**
 * The dashboard's five tabs in page order: buckets, profile, widgets, explore, categories.
 */
val wiggleButtonItems = listOf(
    R.drawable.ic_nav_buckets to R.string.nav_buckets,
    R.drawable.ic_nav_profile to R.string.nav_profile,
    R.drawable.ic_nav_widgets to R.string.nav_widgets,
    R.drawable.ic_nav_explore to R.string.nav_explore,
    R.drawable.ic_nav_categories to R.string.nav_categories,
).mapIndexed { index, (icon, description) ->
    WiggleButtonItem(
        backgroundIcon = R.drawable.wiggle_button_background,
        icon = icon,
        isSelected = index == 0,
        description = description
    )
}
