/*
 * Keeps one countdown string per widget id in the shared preferences DataStore, under the key
 * "countdown_" followed by the id. observeCountdown maps every emission of the store, including
 * those caused by other widgets' keys, to that widget's string, or an empty string when none is
 * stored. As a result, clearCountdown appears to observers as "". Saving and clearing suspend
 * until the edit is written.
 */
package app.evlenia.widget

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Every instance reads through the same file-level DataStore named evlenia_widget.
 */
private val Context.dataStore by preferencesDataStore(name = "evlenia_widget")

class CountdownWidgetStore(context: Context) {
    private val dataStore: DataStore<Preferences> = context.dataStore

    fun observeCountdown(widgetId: String): Flow<String> {
        val key = stringPreferencesKey("countdown_$widgetId")
        return dataStore.data.map { prefs -> prefs[key].orEmpty() }
    }

    suspend fun saveCountdown(widgetId: String, value: String) {
        val key = stringPreferencesKey("countdown_$widgetId")
        // Replaces any earlier value stored for the same widget id.
        dataStore.edit { prefs -> prefs[key] = value }
    }

    suspend fun clearCountdown(widgetId: String) {
        val key = stringPreferencesKey("countdown_$widgetId")
        dataStore.edit { prefs -> prefs.remove(key) }
    }

    companion object
}
