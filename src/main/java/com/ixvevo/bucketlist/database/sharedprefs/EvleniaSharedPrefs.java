/*
 * Typed getters and setters over one SharedPreferences instance that the caller supplies, each
 * bound to one key constant. Every setter writes with apply, so later reads see the change at once
 * while the write reaches disk asynchronously. A missing key reads as a default: false for the
 * flags, 0 for the fetch times, empty strings for the cover photo and the recent category, and
 * ascending for both sort orders.
 */
package com.ixvevo.bucketlist.database.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvevo.bucketlist.R;
import com.ixvevo.bucketlist.modules.dashboard.SortOption;

/**
 * The app's own settings in the "com.ixvevo.bucketlist" preferences file: theme, PIN lock,
 * dashboard sort, the ads-removed flag, migration flags and the last fetch times.
 */
public class EvleniaSharedPrefs {
  /**
   * These strings are the keys stored on disk; renaming one leaves values saved under the old name
   * unread.
   */
  private static final String KEY_DARK_MODE = "dark-mode";
  private static final String KEY_PIN_CODE = "pin-code";
  private static final String KEY_FONT = "font";
  private static final String KEY_ADS_REMOVED = "ads-removed";
  private static final String KEY_DASHBOARD_SORT_OPTION = "dashboard-sort-option";
  private static final String KEY_DASHBOARD_SORT_ORDER = "dashboard-sort-order";
  private static final String KEY_CATEGORY_BUCKETS_SORT_OPTION = "category-buckets-sort-option";
  private static final String KEY_CATEGORY_BUCKETS_SORT_ORDER = "category-buckets-sort-order";
  private static final String KEY_DASHBOARD_COVER_PHOTO = "dashboard-cover-photo";
  private static final String KEY_RECENT_CATEGORY = "recent-category";
  /**
   * The migration and backup flags read as false until their setters store true.
   */
  private static final String KEY_MIGRATE_FOR_VER_2 = "migrate-for-ver-2";
  private static final String KEY_BACKUP_FOR_VER_2 = "backup-for-ver-2";
  private static final String KEY_MIGRATED_FIRESTORE_BUCKETS = "migrated-firestore-buckets";
  /**
   * The fetch times read as 0L when they were never written.
   */
  private static final String KEY_LAST_TIME_FETCH_COMMENTS = "last-time-fetch-comments";
  private static final String KEY_LAST_TIME_FETCH_INSPIRATIONS = "last-time-fetch-inspirations";

  /**
   * Supplied from outside, so the file name and mode depend on whoever builds this object.
   */
  private final SharedPreferences prefs;

  public EvleniaSharedPrefs(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public boolean getDarkMode() {
    return prefs.getBoolean(KEY_DARK_MODE, false);
  }

  public String getPinCode() {
    return prefs.getString(KEY_PIN_CODE, null);
  }

  /**
   * A null code turns the PIN lock off.
   */
  public void setPinCode(String pinCode) {
    // putString with null removes the key, so getPinCode returns null again afterwards.
    prefs.edit().putString(KEY_PIN_CODE, pinCode).apply();
  }

  public boolean isPinlockEnabled() {
    String pinCode = getPinCode();
    // An empty string also counts as no PIN, so both null and an empty code leave the lock
    // disabled.
    return pinCode != null && !pinCode.isEmpty();
  }

  public String getFont(Context context) {
    // The default comes from a string resource, which is why a Context is needed.
    return prefs.getString(KEY_FONT, context.getString(R.string.system_font));
  }

  public boolean isAdsRemoved() {
    return prefs.getBoolean(KEY_ADS_REMOVED, false);
  }

  public void setAdsRemoved(boolean adsRemoved) {
    prefs.edit().putBoolean(KEY_ADS_REMOVED, adsRemoved).apply();
  }

  public int getDashboardSortOption() {
    // The raw int is returned unchecked, and unlike getCategoryBucketsSortOption its default is
    // the literal 0 rather than a SortOption value.
    return prefs.getInt(KEY_DASHBOARD_SORT_OPTION, 0);
  }

  /**
   * True sorts ascending.
   */
  public boolean getDashboardSortOrder() {
    return prefs.getBoolean(KEY_DASHBOARD_SORT_ORDER, true);
  }

  public int getCategoryBucketsSortOption() {
    // Stored as SortOption.getValue(), so a saved int maps back to the same option only while each
    // option keeps its value.
    return prefs.getInt(KEY_CATEGORY_BUCKETS_SORT_OPTION, SortOption.SORT_BY_CREATED_DATE.getValue());
  }

  public void setCategoryBucketsSortOption(SortOption sortOption) {
    prefs.edit().putInt(KEY_CATEGORY_BUCKETS_SORT_OPTION, sortOption.getValue()).apply();
  }

  /**
   * True sorts ascending.
   */
  public boolean getCategoryBucketsSortOrder() {
    return prefs.getBoolean(KEY_CATEGORY_BUCKETS_SORT_ORDER, true);
  }

  public void setCategoryBucketsSortOrder(boolean ascending) {
    prefs.edit().putBoolean(KEY_CATEGORY_BUCKETS_SORT_ORDER, ascending).apply();
  }

  public String getDashboardCoverPhoto() {
    // Returns an empty string, not null, when nothing is stored.
    return prefs.getString(KEY_DASHBOARD_COVER_PHOTO, "");
  }

  public String getRecentCategory() {
    return prefs.getString(KEY_RECENT_CATEGORY, "");
  }

  public void setRecentCategory(String categoryUuid) {
    // Passing null removes the key, after which getRecentCategory returns the empty default again.
    prefs.edit().putString(KEY_RECENT_CATEGORY, categoryUuid).apply();
  }

  public boolean migrateForVer2() {
    return prefs.getBoolean(KEY_MIGRATE_FOR_VER_2, false);
  }

  public void setMigrateForVer2(boolean migrated) {
    prefs.edit().putBoolean(KEY_MIGRATE_FOR_VER_2, migrated).apply();
  }

  public boolean backUpForVer2() {
    return prefs.getBoolean(KEY_BACKUP_FOR_VER_2, false);
  }

  public void setBackUpForVer2(boolean backedUp) {
    prefs.edit().putBoolean(KEY_BACKUP_FOR_VER_2, backedUp).apply();
  }

  public boolean getMigratedFirestoreBuckets() {
    return prefs.getBoolean(KEY_MIGRATED_FIRESTORE_BUCKETS, false);
  }

  public void setMigratedFirestoreBuckets(boolean migrated) {
    prefs.edit().putBoolean(KEY_MIGRATED_FIRESTORE_BUCKETS, migrated).apply();
  }

  public long lastTimeFetchComments() {
    return prefs.getLong(KEY_LAST_TIME_FETCH_COMMENTS, 0L);
  }

  public void setLastTimeFetchComments(long time) {
    prefs.edit().putLong(KEY_LAST_TIME_FETCH_COMMENTS, time).apply();
  }

  public long lastTimeFetchInspirations() {
    return prefs.getLong(KEY_LAST_TIME_FETCH_INSPIRATIONS, 0L);
  }

  public void setLastTimeFetchInspirations(long time) {
    prefs.edit().putLong(KEY_LAST_TIME_FETCH_INSPIRATIONS, time).apply();
  }

  /**
   * Forgets everything of the signed-out user.
   */
  public void clearAllData() {
    // clear removes every key in this preferences file, including the PIN, theme, ads-removed and
    // migration flags, so later reads see only the defaults.
    prefs.edit().clear().apply();
  }
}
