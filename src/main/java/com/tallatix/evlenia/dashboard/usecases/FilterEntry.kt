/*
 * Holds one filter value and whether it is on, plus an optional private label.
 */
package com.tallatix.evlenia.dashboard.usecases

open class FilterEntry(
    val entry: String,
    val enabled: Boolean,
    private val label: String? = null
)
