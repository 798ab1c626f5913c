/*
 * Reads four Firebase Remote Config values on the IO dispatcher and packs them into
 * ForceUpdateData. No fetch happens here: the getters return the currently active values, or the
 * library's static defaults for unset keys.
 */
package com.tallatix.evlenia.dashboard.usecases

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteConfigForceUpdateSource(
    private val remoteConfig: FirebaseRemoteConfig,
) : LogoutUseCase {
    override suspend fun getForceUpdateData() = withContext(Dispatchers.IO) {
        val isCritical = remoteConfig.getBoolean("is_critical_update")
        val versionName = remoteConfig.getString("latest_app_version_name")
        val versionCode = remoteConfig.getLong("latest_app_version_code")
        val message = remoteConfig.getString("new_update_features")

        ForceUpdateData(
            isCritical = isCritical,
            versionName = versionName,
            versionCode = versionCode,
            message = message,
        )
    }
}
