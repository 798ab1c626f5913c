/*
 * Gson model of one Mapbox feature, mapping the place_name key onto placeName.
 */
package com.tallatix.evlenia.core.services.entities

import com.google.gson.annotations.SerializedName

data class MapBoxFeatureResponse (
    val text: String,
    @SerializedName("place_name")
    val placeName: String,
    val center: List<Double>
)
