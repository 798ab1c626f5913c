/*
 * Maps stored integers to view modes; unknown values fall back to NORMAL.
 */
package com.tallatix.evlenia.core.models

enum class ViewMode(val value: Int) {
    NORMAL(0),
    SIMPLE(1),
    BIG(2);

    companion object {
        fun from(value: Int): ViewMode = entries.find { it.value == value } ?: NORMAL
    }
}
