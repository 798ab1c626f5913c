/*
 * Stores configuration flags, refresh intervals, page sizes and image locations in their own
 * private SharedPreferences file and reads them back with fallbacks. Each setter writes one key
 * with apply, and the matching getter reads that key on every call, so nothing is cached here.
 * Numeric getters replace missing or non-positive values with constants from the companion object,
 * and string getters turn a missing value into an empty string. The dashboard image getter also
 * asks the injected EvleniaSharedPrefs for the dark-mode setting to decide which of two stored
 * keys to read.
 */
package com.ixvevo.bucketlist.database.sharedprefs

import android.content.Context
import android.content.SharedPreferences

class RemoteSharedPrefsImpl(context: Context, val evleniaSharedPrefs: EvleniaSharedPrefs) : RemoteSharedPrefs {
    /**
     * Assigned once in init, before any setter or getter can run.
     */
    private var sharedPreferences: SharedPreferences

    init {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
    }

    override fun setUseFirestore(value: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_USE_FIRESTORE, value).apply()
    }

    override fun setUseLocalDatabaseOnly(value: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_USE_LOCAL_DB, value).apply()
    }

    override fun setRefetchInspirationsInteval(value: Long) {
        sharedPreferences.edit().putLong(KEY_REFETCH_INSPIRATIONS_INTERVAL, value).apply()
    }

    override fun setSyncDataInteval(value: Long) {
        sharedPreferences.edit().putLong(KEY_SYNC_DATA_INTERVAL, value).apply()
    }

    override fun setInspirationsPerPage(value: Int) {
        sharedPreferences.edit().putInt(KEY_INSPIRATIONS_PER_PAGE, value).apply()
    }

    override fun setMaxInspirationsForceRefetch(value: Int) {
        sharedPreferences.edit().putInt(KEY_MAX_INSPIRATION_COUNT_FOR_FORCE_REFETCH, value).apply()
    }

    /**
     * Absent key reads as true, so Firestore stays on until false is explicitly stored.
     */
    override fun willUseFirestore(): Boolean {
        return sharedPreferences.getBoolean(KEY_USE_FIRESTORE, true)
    }

    /**
     * Absent key reads as false, the opposite default to the Firestore flag.
     */
    override fun isUseLocalDatabaseOnly(): Boolean {
        return sharedPreferences.getBoolean(KEY_USE_LOCAL_DB, false)
    }

    override fun getRefetchInspirationsInteval(): Long {
        // Both a missing key and a stored value of 0 or below give the default; for example, a
        // stored -5 returns 86,400,000 ms.
        val interval = sharedPreferences.getLong(KEY_REFETCH_INSPIRATIONS_INTERVAL, DEFAULT_INSPIRATION_FETCH_INTERVAL)
        return if (interval > 0) interval else DEFAULT_INSPIRATION_FETCH_INTERVAL
    }

    override fun getSyncDataInteval(): Long {
        // Same fallback rule with a 12-hour default, so a stored 0 returns 43,200,000 ms.
        val interval = sharedPreferences.getLong(KEY_SYNC_DATA_INTERVAL, DEFAULT_SYNC_INTERVAL)
        return if (interval > 0) interval else DEFAULT_SYNC_INTERVAL
    }

    override fun getInspirationsPerPage(): Int {
        // A missing key or a stored 0 both return 25.
        val perPage = sharedPreferences.getInt(KEY_INSPIRATIONS_PER_PAGE, INSPIRATIONS_PER_PAGE)
        return if (perPage > 0) perPage else INSPIRATIONS_PER_PAGE
    }

    override fun getMaxInspirationsForceRefetch(): Int {
        // Falls back to the same 25 used for the page size, not to a separate constant.
        val maxCount = sharedPreferences.getInt(KEY_MAX_INSPIRATION_COUNT_FOR_FORCE_REFETCH, INSPIRATIONS_PER_PAGE)
        return if (maxCount > 0) maxCount else INSPIRATIONS_PER_PAGE
    }

    override fun setFirestoreInspirationsPerPage(value: Int) {
        sharedPreferences.edit().putInt(KEY_USE_FIRESTORE_INSPIRATIONS_PAGE_SIZE, value).apply()
    }

    override fun getHotInspirationFeatureImage(): String {
        // The elvis is needed because getString is typed nullable in Kotlin, while this method
        // promises a non-null String.
        return sharedPreferences.getString(KEY_HOT_FEATURE_IMAGE, "") ?: ""
    }

    override fun getNewInspirationFeatureImage(): String {
        return sharedPreferences.getString(KEY_NEW_FEATURE_IMAGE, "") ?: ""
    }

    override fun getRandomInspirationFeatureImage(): String {
        return sharedPreferences.getString(KEY_RANDOM_FEATURE_IMAGE, "") ?: ""
    }

    override fun setHotInspirationFeatureImage(value: String) {
        sharedPreferences.edit().putString(KEY_HOT_FEATURE_IMAGE, value).apply()
    }

    override fun setNewInspirationFeatureImage(value: String) {
        sharedPreferences.edit().putString(KEY_NEW_FEATURE_IMAGE, value).apply()
    }

    override fun setRandomInspirationFeatureImage(value: String) {
        sharedPreferences.edit().putString(KEY_RANDOM_FEATURE_IMAGE, value).apply()
    }

    override fun getDashboardFeatureImage(): String {
        // In dark mode the noir key is read with a built-in URL as fallback; otherwise the light
        // key is read with an empty-string fallback. A stored empty string under the noir key is
        // returned as is, not replaced by the URL.
        return if (evleniaSharedPrefs.getDarkMode()) {
            sharedPreferences.getString(KEY_DASHBOARD_FEATURE_IMAGE_NOIR, DEFAULT_DASHBOARD_NOIR) ?: DEFAULT_DASHBOARD_NOIR
        } else {
            sharedPreferences.getString(KEY_DASHBOARD_FEATURE_IMAGE, "") ?: ""
        }
    }

    override fun setDashboardFeatureImageNoir(value: String) {
        sharedPreferences.edit().putString(KEY_DASHBOARD_FEATURE_IMAGE_NOIR, value).apply()
    }

    override fun setDashboardFeatureImageLight(value: String) {
        sharedPreferences.edit().putString(KEY_DASHBOARD_FEATURE_IMAGE, value).apply()
    }

    override fun getFirestoreInspirationsPerPage(): Int {
        // A missing key gives 50, but a stored 0 or negative value gives 25, because the fallback
        // here is INSPIRATIONS_PER_PAGE rather than FIRESTORE_INSPIRATIONS_PER_PAGE.
        val perPage = sharedPreferences.getInt(KEY_USE_FIRESTORE_INSPIRATIONS_PAGE_SIZE, FIRESTORE_INSPIRATIONS_PER_PAGE)
        return if (perPage > 0) perPage else INSPIRATIONS_PER_PAGE
    }

    companion object {
        private const val SHARED_PREFS_NAME = "evlenia_remote_config"

        private const val KEY_HOT_FEATURE_IMAGE = "inspiration-category-hot-feature-image"
        private const val KEY_NEW_FEATURE_IMAGE = "inspiration-category-new-feature-image"
        private const val KEY_RANDOM_FEATURE_IMAGE = "inspiration-category-random-feature-image"
        private const val KEY_USE_FIRESTORE_INSPIRATIONS_PAGE_SIZE = "firestore-inspirations-page-size"
        private const val KEY_REFETCH_INSPIRATIONS_INTERVAL = "refetch-inspirations-interval"
        private const val KEY_SYNC_DATA_INTERVAL = "sync-data-interval"
        private const val KEY_USE_FIRESTORE = "use-firestore"
        private const val KEY_USE_LOCAL_DB = "use-local-db-only"
        private const val KEY_INSPIRATIONS_PER_PAGE = "inspirations-per-page"
        private const val KEY_MAX_INSPIRATION_COUNT_FOR_FORCE_REFETCH = "max-inspiration-count-for-force-refetch"
        private const val KEY_DASHBOARD_FEATURE_IMAGE = "dashboard-feature-image"
        private const val KEY_DASHBOARD_FEATURE_IMAGE_NOIR = "dashboard-feature-image-noir"
        /**
         * Used only by getDashboardFeatureImage in dark mode when no noir image has been stored.
         */
        private const val DEFAULT_DASHBOARD_NOIR = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/public%2Fdashboard%2Fbg_login_noir.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"

        private const val FIRESTORE_INSPIRATIONS_PER_PAGE = 50
        private const val INSPIRATIONS_PER_PAGE = 25
        /**
         * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms; the L keeps the product in Long.
         */
        private const val DEFAULT_INSPIRATION_FETCH_INTERVAL = 24 * 60 * 60 * 1000L
        /**
         * 12 × 60 × 60 × 1000 = 43,200,000 ms.
         */
        private const val DEFAULT_SYNC_INTERVAL: Long = 12 * 60 * 60 * 1000L
    }
}
