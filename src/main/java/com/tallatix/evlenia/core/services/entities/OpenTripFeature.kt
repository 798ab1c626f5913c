/*
 * One OpenTrip search result, pairing its geometry with its properties block.
 */
package com.tallatix.evlenia.core.services.entities

data class OpenTripFeature(
    val geometry: OpenTripGeometry,
    val properties: OpenTripProperties
)
