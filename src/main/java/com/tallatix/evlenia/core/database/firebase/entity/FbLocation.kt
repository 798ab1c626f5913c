/*
 * Holds a stored place record. Every field has a default, so Kotlin generates a no-argument
 * constructor.
 */
package com.tallatix.evlenia.core.database.firebase.entity

data class FbLocation(
    var uuid: String = "",
    var name: String = "",
    var address: String = "",
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var created: Long = 0L,
    var createdBy: String = "",
    var tags: List<String> = listOf()
)
