/*
 * Sorts Drive files by creation time, newest first, so the latest backup comes first.
 */
package com.tallatix.evlenia.dashboard.features.backup

import com.google.api.services.drive.model.File
import java.util.Comparator

class NewestFirstComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int {
        return compareValues(b.createdTime.value, a.createdTime.value)
    }
}
