/*
 * Reply to an OpenTrip radius search, holding the list of found features.
 */
package com.tallatix.evlenia.core.services.entities

data class OpenTripSearchByRadiusResponse (
    val features: List<OpenTripFeature>
)
