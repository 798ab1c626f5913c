/*
 * Maps the stored Ints 0, 1 and 2 to entries with label strings; from turns any other number, say
 * 7, into ThemeSystemRes.
 */
package app.res

/** The app's light/dark choice, stored by [value]. */
enum class ThemeMode(val value: Int, private val label: Int) {
    ThemeLightRes(0, R.string.theme_light),
    ThemeDarkRes(1, R.string.theme_dark),
    ThemeSystemRes(2, R.string.theme_system);

    fun labelRes(): Int = label

    companion object {
        fun from(value: Int): ThemeMode = entries.find { it.value == value } ?: ThemeSystemRes
    }
}
