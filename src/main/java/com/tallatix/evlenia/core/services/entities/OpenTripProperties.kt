/*
 * Properties block of an OpenTrip feature, of which only the name is kept.
 */
package com.tallatix.evlenia.core.services.entities

data class OpenTripProperties(
    val name: String
)
