/*
 * Top-level Mapbox search reply carrying the query terms and the matched features.
 */
package com.tallatix.evlenia.core.services.entities

data class MapBoxPlaceResponse (
    val type: String,
    val query: List<String>,
    val features: List<MapBoxFeatureResponse>
)
