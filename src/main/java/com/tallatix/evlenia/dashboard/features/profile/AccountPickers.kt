package com.tallatix.evlenia.dashboard.features.profile

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import app.logging.ThemeHelper
import app.prefs.AppPrefs
import app.res.ThemeMode
import app.settings.SharedPrefs
import app.ui.util.LocaleHelper
import resources.StringRes

/**
 * The choice dialogs of the account screen: dark mode, default tab and language, and its loading
 * dialog.
 */
object AccountPickers {

    private val languageCodes = arrayOf("en", "vi", "ru")
    private val languageNames = arrayOf("English", "Tiếng Việt", "русский")

    /**
     * The chosen mode is stored and applied at once (EvleniaApp applies the stored mode at each start).
     */
    fun showDarkModePicker(activity: Activity, appPrefs: AppPrefs) {
        val modes = ThemeMode.entries
        val labels = modes.map { activity.getString(it.labelRes()) }.toTypedArray()
        AlertDialog.Builder(activity)
            .setTitle(StringRes.darkMode)
            .setSingleChoiceItems(labels, modes.indexOf(appPrefs.currentThemeMode())) { dialog, which ->
                val mode = modes[which]
                appPrefs.setThemeMode(mode)
                ThemeHelper.applyThemeMode(mode)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * The tab the dashboard opens on; onSaved runs after a choice is stored.
     */
    fun showDefaultTabPicker(activity: Activity, sharedPrefs: SharedPrefs, onSaved: () -> Unit) {
        val labels = arrayOf(
            activity.getString(StringRes.defaultTabOption0),
            activity.getString(StringRes.defaultTabOptionOther),
            activity.getString(StringRes.defaultTabOption2),
            activity.getString(StringRes.defaultTabOption3),
        )
        AlertDialog.Builder(activity)
            .setTitle(StringRes.defaultTab)
            .setSingleChoiceItems(labels, sharedPrefs.defaultTab()) { dialog, which ->
                sharedPrefs.setDefaultTab(which)
                dialog.dismiss()
                onSaved()
            }
            .show()
    }

    /**
     * The chosen language is stored and the screen is rebuilt in it.
     */
    fun showLanguagePicker(activity: Activity, localeHelper: LocaleHelper) {
        AlertDialog.Builder(activity)
            .setTitle(StringRes.language)
            .setSingleChoiceItems(languageNames, languageCodes.indexOf(localeHelper.getCurrentLanguage())) { dialog, which ->
                localeHelper.setAppLocale(activity, languageCodes[which])
                dialog.dismiss()
                activity.recreate()
            }
            .show()
    }

    fun showLoadingDialog(activity: Activity, messageId: Int): Dialog =
        ProgressDialog.show(activity, null, activity.getString(messageId), true, false)
}
