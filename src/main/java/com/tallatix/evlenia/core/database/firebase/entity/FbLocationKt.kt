package com.tallatix.evlenia.core.database.firebase.entity

import com.tallatix.evlenia.core.models.Place
import jn.g_2

/**
 * Only name goes through g_2.m; uuid, created, createdBy and tags are dropped from the Place.
 */
fun FbLocation.toModel(): Place {

    return Place(
        g_2.m(name),
        address,
        lat,
        lon
    )
}
