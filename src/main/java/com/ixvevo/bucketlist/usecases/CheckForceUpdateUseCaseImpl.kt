/*
 * Builds the app's update-check data from Firebase Remote Config. The four keys are read only when
 * the returned Single is subscribed, using whatever values Remote Config currently holds. They are
 * packed into one ForceUpdateData.
 */
package com.ixvevo.bucketlist.usecases

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import io.reactivex.Single

import javax.inject.Inject

class CheckForceUpdateUseCaseImpl @Inject internal constructor(private val remoteConfig: FirebaseRemoteConfig) : CheckForceUpdateUseCase {

    override fun execute(): Single<ForceUpdateData> {
        // fromCallable puts off the reads until subscription, so any config activated before then
        // is used.
        return Single.fromCallable {
            val isCritical = remoteConfig.getBoolean("is_critical_update")
            val versionName = remoteConfig.getString("latest_app_version_name")
            val versionCode = remoteConfig.getLong("latest_app_version_code")
            val message = remoteConfig.getString("new_update_features")

            ForceUpdateData(isCritical, versionName, versionCode, message)
        }
    }
}
