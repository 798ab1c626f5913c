/*
 * Keeps the Settings values in a private SharedPreferences file of its own, one key per value.
 * Each getter returns a fixed default until its setter has run. Every setter writes through
 * edit().apply(), which updates the in-memory values at once and writes the file in the
 * background, so a getter called right after a setter sees the new value. The key strings in the
 * companion are what is stored on disk, so renaming one makes its stored value read as the
 * default.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences

/**
 * The Settings store: the values Remote Config hands down (page size, fetch and sync intervals,
 * the local-database-only switch), kept in their own preferences file.
 */
class RemoteSettings(context: Context) : Settings {
    /**
     * Android hands out one cached SharedPreferences object per file name in a process, so
     * separate RemoteSettings instances see each other's writes.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun getInspirationsPerPage(): Int = prefs.getInt(KEY_INSPIRATIONS_PER_PAGE, DEFAULT_PAGE_SIZE)

    override fun setInspirationsPerPage(value: Int) {
        prefs.edit().putInt(KEY_INSPIRATIONS_PER_PAGE, value).apply()
    }

    override fun getRefetchInspirationsMinutes(): Long = prefs.getLong(KEY_TIMEOUT, DEFAULT_REFETCH_MINUTES)

    override fun setRefetchInspirationsMinutes(value: Long) {
        prefs.edit().putLong(KEY_TIMEOUT, value).apply()
    }

    override fun getCustomListCacheMillis(): Long = prefs.getLong(KEY_LAST_UPDATE, DEFAULT_CACHE_MILLIS)

    override fun setCustomListCacheMillis(millis: Long) {
        prefs.edit().putLong(KEY_LAST_UPDATE, millis).apply()
    }

    override fun setMode(mode: Int) {
        prefs.edit().putInt(KEY_MODE, mode).apply()
    }

    override fun setPreemptiveFetch(preemptiveFetch: Boolean) {
        prefs.edit().putBoolean(KEY_PREEMPTIVE_FETCH, preemptiveFetch).apply()
    }

    override fun isPreemptiveFetch(): Boolean = prefs.getBoolean(KEY_PREEMPTIVE_FETCH, false)

    override fun setUseLocalDatabaseOnly(useLocalDatabaseOnly: Boolean) {
        prefs.edit().putBoolean(KEY_USE_LOCAL_DATABASE_ONLY, useLocalDatabaseOnly).apply()
    }

    override fun isUseLocalDatabaseOnly(): Boolean = prefs.getBoolean(KEY_USE_LOCAL_DATABASE_ONLY, false)

    override fun setLevel(level: Int) {
        prefs.edit().putInt(KEY_LEVEL, level).apply()
    }

    override fun setMaxInspirationsForceRefetch(size: Long) {
        prefs.edit().putLong(KEY_CACHE_SIZE, size).apply()
    }

    /**
     * The value is stored as a Long but returned as an Int through toInt, which keeps only the low
     * 32 bits. With nothing stored, it falls back to the page-size default of 25.
     */
    override fun getMaxInspirationsForceRefetch(): Int = prefs.getLong(KEY_CACHE_SIZE, DEFAULT_PAGE_SIZE.toLong()).toInt()

    override fun getSyncDataMinutes(): Long = prefs.getLong(KEY_START, DEFAULT_SYNC_MINUTES)

    companion object {
        private const val PREFS_NAME = "evlenia_remote_settings"
        private const val KEY_INSPIRATIONS_PER_PAGE = "inspirations-per-page"
        private const val KEY_TIMEOUT = "refetch-inspirations-interval"
        private const val KEY_LAST_UPDATE = "custom-list-cache-time"
        private const val KEY_MODE = "mode"
        private const val KEY_PREEMPTIVE_FETCH = "preemptive-fetch"
        private const val KEY_USE_LOCAL_DATABASE_ONLY = "use-local-db-only"
        private const val KEY_LEVEL = "level"
        private const val KEY_CACHE_SIZE = "max-inspiration-count-for-force-refetch"
        private const val KEY_START = "sync-data-interval"
        private const val DEFAULT_PAGE_SIZE = 25
        // The callers compare these two with elapsed minutes.
        private const val DEFAULT_REFETCH_MINUTES = 24 * 60L
        private const val DEFAULT_SYNC_MINUTES = 12 * 60L
        // 60 * 60 * 1000 = 3,600,000 ms, one hour. Unlike the two defaults above, this one is in
        // milliseconds, matching getCustomListCacheMillis.
        private const val DEFAULT_CACHE_MILLIS = 60 * 60 * 1000L
    }
}
