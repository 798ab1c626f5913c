package app.logging

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import app.res.ThemeMode
import java.util.Locale

/** Day/night and device facts the screens ask for. */
object ThemeHelper {

    /** Whether the app's current configuration is in night mode. */
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Whether the device itself is in night mode, whatever the app has chosen. */
    fun isSystemInDarkMode(context: Context): Boolean =
        Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Puts the app in the chosen light/dark mode; AppCompat applies it to every screen. */
    fun applyThemeMode(mode: ThemeMode) {
        AppCompatDelegate.setDefaultNightMode(
            when (mode) {
                ThemeMode.ThemeLightRes -> AppCompatDelegate.MODE_NIGHT_NO
                ThemeMode.ThemeDarkRes -> AppCompatDelegate.MODE_NIGHT_YES
                ThemeMode.ThemeSystemRes -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    /** Matches the status and navigation bar icons to the current day/night mode. */
    fun applyTheme(activity: Activity) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        // Reads the activity's configuration, so a mode the app has chosen counts, not only the
        // device's.
        val light = !isDarkMode(activity)
        // A light appearance draws dark icons, so light mode gets dark icons and dark mode light
        // ones.
        controller.isAppearanceLightStatusBars = light
        controller.isAppearanceLightNavigationBars = light
    }

    @Suppress("DEPRECATION")
    fun versionCode(context: Context): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from API 28. Below that the int versionCode is widened, so 42
        // becomes 42L.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }

    /** The country of the current locale, e.g. "US". */
    fun regionCode(context: Context): String {
        val locales = context.resources.configuration.locales
        // An empty locale list falls back to the JVM default. A language-only locale such as "en"
        // gives an empty country.
        return (if (locales.isEmpty) Locale.getDefault() else locales[0]).country
    }
}
