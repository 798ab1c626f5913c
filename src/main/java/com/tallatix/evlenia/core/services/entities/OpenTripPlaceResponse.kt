/*
 * Reply describing one place by name, country, coordinates, population, timezone and status
 * string.
 */
package com.tallatix.evlenia.core.services.entities

data class OpenTripPlaceResponse(
    val name: String,
    val country: String,
    val lat: Double,
    val lon: Double,
    val population: Int,
    val timezone: String,
    val status: String
)
