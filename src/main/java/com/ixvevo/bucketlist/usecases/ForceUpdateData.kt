/*
 * Immutable value holding the four Remote Config values read by CheckForceUpdateUseCaseImpl.
 */
package com.ixvevo.bucketlist.usecases

data class ForceUpdateData(val isCritical: Boolean,
                           val versionName: String,
                           val versionCode: Long,
                           val message: String)
