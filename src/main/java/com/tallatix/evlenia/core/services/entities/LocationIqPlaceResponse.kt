package com.tallatix.evlenia.core.services.entities

import w8.c_2

/**
 * Only the place name, latitude and longitude are non-null.
 */
data class LocationIqPlaceResponse(
    @c_2("display_place")
    val name: String,
    @c_2("display_address")
    val displayAddress: String?,
    val address: LocationIqAddressResponse?,
    val lat: Double,
    val lon: Double,
)
