/*
 * Holds a Gson-mapped place result whose display_place and display_address JSON keys map to name
 * and displayAddress. It also carries nested address parts and coordinates.
 */
package com.tallatix.evlenia.core.services.entities

import com.google.gson.annotations.SerializedName

data class LocationIqPlaceResponse(
    @SerializedName("display_place")
    val name: String,
    @SerializedName("display_address")
    val displayAddress: String?,
    val address: LocationIqAddressResponse?,
    val lat: Double,
    val lon: Double,
)
