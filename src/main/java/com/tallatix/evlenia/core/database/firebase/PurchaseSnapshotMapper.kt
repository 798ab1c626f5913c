/*
 * Deserializes a purchases snapshot into a map keyed by child key, and returns an empty map when
 * the snapshot has no data.
 */
package com.tallatix.evlenia.core.database.firebase

import com.google.firebase.database.DataSnapshot
import com.tallatix.evlenia.core.models.PurchaseInfo

object PurchaseSnapshotMapper {
    fun convert(dataSnapshot: DataSnapshot): Map<String, PurchaseInfo> {
        return dataSnapshot.getValue(PurchaseMapTypeIndicator()) ?: emptyMap()
    }
}
