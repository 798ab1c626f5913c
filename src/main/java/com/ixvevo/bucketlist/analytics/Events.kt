/*
 * Holds the analytics event names as string constants, grouped by the part of the app they
 * describe. Every value starts with the same b_ prefix. Each setting toggle has both an enable and
 * a disable name.
 */
package com.ixvevo.bucketlist.analytics

object Events{
    /**
     * Dashboard events
     */
    const val EVENT_ADD_BUCKET = "b_add_bucket"
    const val EVENT_EDIT_BUCKET = "b_edit_bucket"
    const val EVENT_SHARE_BUCKET = "b_share_bucket"
    const val EVENT_SEARCH = "b_search"
    const val EVENT_DASHBOARD_CHANGE_COVER_PHOTO = "b_dashboard_change_cover_photo"
    const val EVENT_DASHBOARD_SORT = "b_dashboard_sort"

    /**
     * Bucket view events
     */
    const val EVENT_ENABLE_TARGET_DAY = "b_enable_target_day"
    const val EVENT_DISABLE_TARGET_DAY = "b_disable_target_day"
    const val EVENT_ENABLE_AUTO_SYNC = "b_enable_auto_sync"
    const val EVENT_DISABLE_AUTO_SYNC = "b_disable_auto_sync"
    const val EVENT_ENABLE_TODO_LIST = "b_enable_todo_list"
    const val EVENT_DISABLE_TODO_LIST = "b_disable_todo_list"
    const val EVENT_ENABLE_PUBLISH_BUCKET = "b_enable_publish_bucket"
    const val EVENT_DISABLE_PUBLISH_BUCKET = "b_disable_publish_bucket"

    /**
     * Inspiration events
     */
    const val EVENT_ADD_INSPI_COLLECTION = "b_add_inspiration_from_collection"
    const val EVENT_ADD_INSPI_DETAILS = "b_add_inspiration_from_details"
    const val EVENT_ADD_INSPI_COMPACT = "b_add_inspiration_from_compact"
    const val EVENT_SHARE_INSPIRATION_COMPACT = "b_share_inspiration_compact"

    /**
     * Users PINCODE
     */
    const val EVENT_ENABLE_PINCODE = "b_enable_pincode"
    const val EVENT_DISABLE_PINCODE = "b_disable_pincode"

    /**
     * User dark mode
     */
    const val EVENT_ENABLE_DARK_MODE = "b_enable_dark_mode"
    const val EVENT_DISABLE_DARK_MODE = "b_disable_dark_mode"
}
