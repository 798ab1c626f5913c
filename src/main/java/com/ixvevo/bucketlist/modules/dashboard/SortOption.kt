/*
 * Enumerates dashboard sort keys, each with a fixed integer code that from maps back to a
 * constant.
 */
package com.ixvevo.bucketlist.modules.dashboard

import java.util.NoSuchElementException

enum class SortOption(val value: Int) {
    SORT_BY_TITLE(0),
    SORT_BY_TARGET_DATE(1),
    SORT_BY_CREATED_DATE(2),
    SORT_BY_MODIFIED_DATE(3),
    SORT_BY_ACHIEVED_DATE(4),
    SORT_BY_TARGET_OR_ACHIEVED_DATE(5);

    companion object {
        /**
         * Unknown codes fall back to SORT_BY_CREATED_DATE: from(9) finds no match, first throws,
         * and the catch returns the default.
         */
        fun from(value: Int): SortOption {
            return try {
                values().first {
                    it.value == value
                }
            } catch (ex: NoSuchElementException) {
                return SORT_BY_CREATED_DATE
            }
        }
    }
}
