/*
 * Carries a release's critical flag, version name, version code and update message.
 */
package com.tallatix.evlenia.dashboard.usecases

data class ForceUpdateData(
    val isCritical: Boolean,
    val versionName: String,
    val versionCode: Long,
    val message: String,
)
