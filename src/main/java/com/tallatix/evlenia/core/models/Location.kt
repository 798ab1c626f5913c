/*
 * Named place holding an address and its latitude and longitude.
 */
package com.tallatix.evlenia.core.models

data class Location(
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double
)
