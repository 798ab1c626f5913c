/*
 * Reads a comments snapshot as a map of FbComment keyed by child key and returns only its values
 * as a list.
 */
package com.tallatix.evlenia.core.database.firebase

import com.google.firebase.database.DataSnapshot
import com.tallatix.evlenia.core.database.firebase.entity.FbComment

object CommentsSnapshotMapper {
    fun convert(dataSnapshot: DataSnapshot): List<FbComment> =
        dataSnapshot.getValue(CommentsTypeIndicator())?.let {
            // The keys are dropped here, and a snapshot with no data gives an empty list rather
            // than null.
            ArrayList(it.values)
        } ?: emptyList()
}
