package com.tallatix.evlenia.core.database.firebase.entity

import com.tallatix.evlenia.core.models.Place

/**
 * uuid, created, createdBy and tags are dropped from the Place, which gets no country.
 */
fun FbLocation.toModel(): Place {

    return Place(
        name,
        address,
        lat,
        lon,
        ""
    )
}
