/*
 * Picks the app language from saved preferences, falling back to the default locale's language,
 * and builds a Context whose configuration uses that language. Both wrapContext and setAppLocale
 * go through setAppLocale, which writes the language to preferences before building the context,
 * so wrapping with the fallback language also saves it. createLocalizedContext also replaces the
 * process-wide default Locale, which later calls then read as their fallback.
 */
package app.ui.util

import android.content.Context
import app.logging.Logger
import java.util.Locale
import app.prefs.AppPrefs

class LocaleHelper(context: Context) {

    private val prefs = AppPrefs(context)

    private fun resolveSavedLanguage(defaultLang: String): String {
        return prefs.getLanguage() ?: defaultLang
    }

    private fun saveLanguage(lang: String) {
        prefs.setLanguage(lang)
    }

    private fun createLocalizedContext(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)

        return context.createConfigurationContext(configuration)
    }

    fun getCurrentLanguage(): String {
        val systemDefault = Locale.getDefault().language
        return resolveSavedLanguage(systemDefault)
    }

    fun wrapContext(base: Context): Context {
        val systemDefault = Locale.getDefault().language
        return setAppLocale(base, resolveSavedLanguage(systemDefault))
    }

    fun setAppLocale(context: Context, language: String): Context {
        Logger.logInfo("LocaleHelper", "Set locale: $language")
        saveLanguage(language)
        return createLocalizedContext(context, language)
    }
}
