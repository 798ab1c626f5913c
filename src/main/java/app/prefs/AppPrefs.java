/*
 * Each getter reads one key of the private ui_prefs file and falls back to a fixed default when
 * the key is absent. Each setter writes through apply(), which changes the in-memory values at
 * once and saves to disk in the background. Enum-like settings are stored as their int value and
 * read back through the type's from method.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallatix.evlenia.core.models.ViewMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.res.ThemeMode;

/**
 * The look-and-feel settings of the screens (theme, view mode, category filter, language), kept in their own
 * SharedPreferences file.
 */
public class AppPrefs {

    private static final String FILE_NAME = "ui_prefs";
    private static final String KEY_THEME_MODE = "theme_mode";
    private static final String KEY_HIDDEN_CATEGORIES = "hidden_category_ids";
    private static final String KEY_NOTIFICATIONS = "notifications_enabled";
    private static final String KEY_VIEW_MODE = "view_mode";
    private static final String KEY_SHOW_VIEW_MODE_GUIDE = "show_view_mode_guide";
    private static final String KEY_LANGUAGE = "language";

    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        this.prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public ThemeMode currentThemeMode() {
        // With no stored value, the theme follows the system.
        return ThemeMode.Companion.from(prefs.getInt(KEY_THEME_MODE, ThemeMode.ThemeSystemRes.getValue()));
    }

    public void setThemeMode(ThemeMode mode) {
        prefs.edit().putInt(KEY_THEME_MODE, mode.getValue()).apply();
    }

    public List<String> getHiddenCategoryIds() {
        Set<String> ids = prefs.getStringSet(KEY_HIDDEN_CATEGORIES, null);
        // The set is copied into a new list, so callers may change the list freely. Its order is
        // not defined, and a missing key yields an empty list.
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    public void setHiddenCategoryIds(List<String> ids) {
        // Duplicate ids collapse in the HashSet, and the new set replaces the whole stored set.
        prefs.edit().putStringSet(KEY_HIDDEN_CATEGORIES, new HashSet<>(ids)).apply();
    }

    public boolean isNotificationsEnabled() {
        // Notifications count as on until the key is written.
        return prefs.getBoolean(KEY_NOTIFICATIONS, true);
    }

    public ViewMode getViewMode() {
        return ViewMode.Companion.from(prefs.getInt(KEY_VIEW_MODE, ViewMode.NORMAL.getValue()));
    }

    public void setViewMode(ViewMode viewMode) {
        prefs.edit().putInt(KEY_VIEW_MODE, viewMode.getValue()).apply();
    }

    public boolean getShowViewModeGuide() {
        return prefs.getBoolean(KEY_SHOW_VIEW_MODE_GUIDE, true);
    }

    /** The chosen language code, or null while none was chosen. */
    public String getLanguage() {
        // Passing null to setLanguage removes the key, so this getter returns null again.
        return prefs.getString(KEY_LANGUAGE, null);
    }

    public void setLanguage(String language) {
        prefs.edit().putString(KEY_LANGUAGE, language).apply();
    }
}
