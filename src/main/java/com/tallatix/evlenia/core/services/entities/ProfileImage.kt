/*
 * Holds nullable avatar links at three sizes. The repository reads only large, using an empty
 * string when it is absent.
 */
package com.tallatix.evlenia.core.services.entities

data class ProfileImage(
    val small: String?,
    val medium: String?,
    val large: String?
)
