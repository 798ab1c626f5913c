/*
 * Pairs an id with a status string, and names the pending status value.
 */
package com.tallatix.evlenia.core.database.firebase.entity

data class FbUserCustomList(
    var uuid: String = "",
    var status: String = ""
) {
    companion object {
        const val STATUS_PENDING = "pending"
    }
}
