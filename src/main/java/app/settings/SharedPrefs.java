/*
 * Wraps a SharedPreferences object the caller supplies. Each getter reads its key with a fixed
 * default, and each setter writes with edit().apply(), so the change lands in memory at once and
 * on disk in the background. The keys are private constants. Any other code that shares the file
 * must use the same strings, because isPinEnabled only reads its key.
 */
package app.settings;

import android.content.SharedPreferences;

import com.tallatix.evlenia.core.models.SortOption;

import java.util.Date;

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
    private static final String KEY_PIN_CODE = "pin-code";
    private static final String KEY_AUTO_BACKUP_DAILY = "auto_backup_daily";
    private static final String KEY_AD_COUNT = "ad_count";
    private static final String KEY_USER_ID_FIXED = "user_id_fixed";
    private static final String KEY_SHOW_WIDGET_INTRO = "show_widget_intro";
    private static final String KEY_REVIEW_REQUESTED = "review_requested";
    private static final String KEY_FIRST_RUN_DATE = "first_run_date";

    private final SharedPreferences prefs;

    public SharedPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Removes every key in the file, not only the keys named here, so a stored PIN goes too.
     * Afterwards each getter returns its default; for example, shouldShowWidgetIntro becomes true
     * again.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }

    public int defaultTab() {
        return prefs.getInt(KEY_DEFAULT_TAB, 0);
    }

    public void setDefaultTab(int tab) {
        prefs.edit().putInt(KEY_DEFAULT_TAB, tab).apply();
    }

    public boolean isReviewRequested() {
        return prefs.getBoolean(KEY_REVIEW_REQUESTED, false);
    }

    public void setReviewRequested(boolean requested) {
        prefs.edit().putBoolean(KEY_REVIEW_REQUESTED, requested).apply();
    }

    /** The stored first-run date, or null while none was stored. */
    public Date getFirstRunDate() {
        // 0 stands for "no date", so a date stored at exactly the epoch (0 ms) reads back as null.
        long millis = prefs.getLong(KEY_FIRST_RUN_DATE, 0L);
        return millis == 0L ? null : new Date(millis);
    }

    /**
     * date must not be null, because getTime is called on it. The method stores milliseconds,
     * which getFirstRunDate turns back into a Date.
     */
    public void setFirstRunDate(Date date) {
        prefs.edit().putLong(KEY_FIRST_RUN_DATE, date.getTime()).apply();
    }

    /**
     * Returns 0 until setLastSyncMillis has stored a time.
     */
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

    /**
     * Returns the stored Int, not a SortOption. With nothing stored, this is
     * SORT_BY_CREATED_DATE's value, and the order is descending because isAscending defaults to
     * false.
     */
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

    /**
     * Any stored string counts, even an empty one. Only a missing key clears the notice; writing
     * null through putString removes the key.
     */
    public boolean hasPendingPremiumNotice() {
        return prefs.getString(KEY_PENDING_PREMIUM_NOTICE, null) != null;
    }

    public void setPendingPremiumNotice(String notice) {
        prefs.edit().putString(KEY_PENDING_PREMIUM_NOTICE, notice).apply();
    }

    /**
     * The PIN lock is on while a PIN is stored (EvleniaSharedPrefs writes it in the same file).
     */
    public boolean isPinEnabled() {
        String pinCode = prefs.getString(KEY_PIN_CODE, null);
        // Unlike hasPendingPremiumNotice, this check treats an empty string as no PIN.
        return pinCode != null && !pinCode.isEmpty();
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
        // Defaults to true, the only boolean here that does, so the intro shows until
        // setShowWidgetIntro(false) is called.
        return prefs.getBoolean(KEY_SHOW_WIDGET_INTRO, true);
    }

    /** Stores whether the widget intro is still to be shown. */
    public void setShowWidgetIntro(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_WIDGET_INTRO, show).apply();
    }
}
