/*
 * Geometry of an OpenTrip feature, kept as a bare list of coordinate numbers.
 */
package com.tallatix.evlenia.core.services.entities

data class OpenTripGeometry(
    val coordinates: List<Double>
)
