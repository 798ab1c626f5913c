/*
 * Keeps the identifiers of five remote folders and a last-backup timestamp in a private
 * SharedPreferences file, exposing each as a property that reads the stored value on every get and
 * writes it on every set. No value is cached in the object, so separate instances built on any
 * Context share the same data. Setters use apply, which updates the in-memory preferences at once
 * and writes to disk in the background.
 */
package com.ixvevo.bucketlist.database.sharedprefs

import android.content.Context

class DriveSharedPrefs(context: Context) {

    private val sharedPrefs = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Returns null until an id has been stored; setting null removes the key, so the getter then
     * returns null again.
     */
    var dirEvleniaId: String?
        get() = sharedPrefs.getString(DIR_EVLENIA_ID, null)
        set(id) {
            sharedPrefs.edit().putString(DIR_EVLENIA_ID, id).apply()
        }

    var dirBackupsId: String?
        get() = sharedPrefs.getString(DIR_BACKUPS_ID, null)
        set(id) {
            sharedPrefs.edit().putString(DIR_BACKUPS_ID, id).apply()
        }

    var dirCategoriesId: String?
        get() = sharedPrefs.getString(DIR_CATEGORIES_ID, null)
        set(id) {
            sharedPrefs.edit().putString(DIR_CATEGORIES_ID, id).apply()
        }

    var dirBucketsId: String?
        get() = sharedPrefs.getString(DIR_BUCKETS_ID, null)
        set(id) {
            sharedPrefs.edit().putString(DIR_BUCKETS_ID, id).apply()
        }

    var dirPhotosId: String?
        get() = sharedPrefs.getString(DIR_PHOTOS_ID, null)
        set(id) {
            sharedPrefs.edit().putString(DIR_PHOTOS_ID, id).apply()
        }

    /**
     * Reads 0 when no time has been stored, so callers comparing against it see every real
     * timestamp as newer.
     */
    var lastTimeSyncBackup: Long
        get() = sharedPrefs.getLong(LAST_TIME_SYNCED_BACKUP, 0L)
        set(time) {
            sharedPrefs.edit().putLong(LAST_TIME_SYNCED_BACKUP, time).apply()
        }

    companion object {
        /**
         * Separate file name keeps these keys apart from the app's other preference files.
         */
        private const val SHARED_PREFS_NAME = "evlenia_drive_api"

        private const val DIR_EVLENIA_ID = "dir-evlenia-id"
        private const val DIR_BACKUPS_ID = "dir-backups-id"
        private const val DIR_CATEGORIES_ID = "dir-categories-id"
        private const val DIR_BUCKETS_ID = "dir-buckets-id"
        private const val DIR_PHOTOS_ID = "dir-photos-id"

        private const val LAST_TIME_SYNCED_BACKUP = "last-time-synced-backup"
    }
}
