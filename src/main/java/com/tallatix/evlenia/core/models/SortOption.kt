/*
 * Pairs each sort mode with an integer code and turns a code back into a mode.
 */
package com.tallatix.evlenia.core.models

import java.util.NoSuchElementException

enum class SortOption(val value: Int) {
    SORT_BY_TITLE(0),
    SORT_BY_TARGET_DATE(1),
    SORT_BY_CREATED_DATE(2),
    SORT_BY_MODIFIED_DATE(3),
    SORT_BY_ACHIEVED_DATE(4),
    SORT_BY_TARGET_OR_ACHIEVED_DATE(5),
    SORT_BY_CATEGORY(6),
    SORT_CUSTOM(7);

    companion object {
        // Unknown values fall back to sorting by created date
        fun from(value: Int): SortOption {
            return try {
                // Searches all eight constants in order; first throws when none matches, and the
                // catch turns that into the default.
                values().first { it.value == value }
            } catch (e: NoSuchElementException) {
                SORT_BY_CREATED_DATE
            }
        }
    }
}
