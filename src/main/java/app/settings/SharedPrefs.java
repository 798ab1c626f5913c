package app.settings;

import android.content.SharedPreferences;

import com.tallatix.evlenia.core.models.SortOption;

/**
 * The user's stored settings and sync marks, kept in one SharedPreferences file.
 */
public class SharedPrefs {

    private static final String KEY_DEFAULT_TAB = "default_tab";
    private static final String KEY_LAST_SYNC = "last_sync_millis";
    private static final String KEY_COLLECTIONS_LAST_SYNC = "collections_last_sync_millis";
    private static final String KEY_SORT_OPTION = "sort_option";
    private static final String KEY_SORT_ASCENDING = "sort_ascending";
    private static final String KEY_PENDING_PREMIUM_NOTICE = "pending_premium_notice";
    private static final String KEY_PIN_ENABLED = "pin_enabled";
    private static final String KEY_SHOW_ACHIEVED = "show_achieved";
    private static final String KEY_AUTO_BACKUP_DAILY = "auto_backup_daily";
    private static final String KEY_AD_COUNT = "ad_count";
    private static final String KEY_USER_ID_FIXED = "user_id_fixed";
    private static final String KEY_SHOW_WIDGET_INTRO = "show_widget_intro";

    private final SharedPreferences prefs;

    public SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public int defaultTab() {
        return prefs.getInt(KEY_DEFAULT_TAB, 0);
    }

    public long getLastSyncMillis() {
        return prefs.getLong(KEY_LAST_SYNC, 0L);
    }

    public void setLastSyncMillis(long millis) {
        prefs.edit().putLong(KEY_LAST_SYNC, millis).apply();
    }

    public long getCollectionsLastSyncMillis() {
        return prefs.getLong(KEY_COLLECTIONS_LAST_SYNC, 0L);
    }

    public void setCollectionsLastSyncMillis(long millis) {
        prefs.edit().putLong(KEY_COLLECTIONS_LAST_SYNC, millis).apply();
    }

    public int getSortOption() {
        return prefs.getInt(KEY_SORT_OPTION, SortOption.SORT_BY_CREATED_DATE.getValue());
    }

    public void setSortOption(SortOption sortOption) {
        prefs.edit().putInt(KEY_SORT_OPTION, sortOption.getValue()).apply();
    }

    public boolean isAscending() {
        return prefs.getBoolean(KEY_SORT_ASCENDING, false);
    }

    public void setAscending(boolean ascending) {
        prefs.edit().putBoolean(KEY_SORT_ASCENDING, ascending).apply();
    }

    public boolean hasPendingPremiumNotice() {
        return prefs.getString(KEY_PENDING_PREMIUM_NOTICE, null) != null;
    }

    public void setPendingPremiumNotice(String notice) {
        prefs.edit().putString(KEY_PENDING_PREMIUM_NOTICE, notice).apply();
    }

    public boolean isPinEnabled() {
        return prefs.getBoolean(KEY_PIN_ENABLED, false);
    }

    public boolean getShowAchieved() {
        return prefs.getBoolean(KEY_SHOW_ACHIEVED, false);
    }

    public void setShowAchieved(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_ACHIEVED, show).apply();
    }

    public boolean getAutoBackupDaily() {
        return prefs.getBoolean(KEY_AUTO_BACKUP_DAILY, false);
    }

    public void setAutoBackupDaily(boolean enabled) {
        prefs.edit().putBoolean(KEY_AUTO_BACKUP_DAILY, enabled).apply();
    }

    public int getAdCount() {
        return prefs.getInt(KEY_AD_COUNT, 0);
    }

    public boolean isUserIdFixed() {
        return prefs.getBoolean(KEY_USER_ID_FIXED, false);
    }

    public void setUserIdFixed(boolean fixed) {
        prefs.edit().putBoolean(KEY_USER_ID_FIXED, fixed).apply();
    }

    public boolean shouldShowWidgetIntro() {
        return prefs.getBoolean(KEY_SHOW_WIDGET_INTRO, true);
    }

    /** Stores whether the widget intro is still to be shown. */
    public void setWidgetIntroShown(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_WIDGET_INTRO, show).apply();
    }
}
