/*
 * Converts a categories snapshot into a map of FbCategory keyed by child key.
 */
package com.tallatix.evlenia.core.database.firebase

import com.google.firebase.database.DataSnapshot
import com.tallatix.evlenia.core.database.firebase.entity.FbCategory

object AllCategoriesMapper {
    fun convert(snapshot: DataSnapshot): Map<String, FbCategory> {
        val value = snapshot.getValue(CategoryMapTypeIndicator())
        // A snapshot with no data deserializes to null, so callers get an empty map instead of
        // null.
        return value ?: emptyMap()
    }
}
