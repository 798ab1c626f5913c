/*
 * Holds Gson-mapped address parts of a place result, where every field may be null. The JSON key
 * house_number maps to houseNumber.
 */
package com.tallatix.evlenia.core.services.entities

import com.google.gson.annotations.SerializedName

data class LocationIqAddressResponse(
    val name: String?,
    @SerializedName("house_number")
    val houseNumber: String?,
    val road: String?,
    val city: String?,
    val state: String?,
    val postcode: String?,
    val country: String?,
)
