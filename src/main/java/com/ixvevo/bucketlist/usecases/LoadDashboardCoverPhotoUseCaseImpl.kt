/*
 * Resolves the dashboard cover photo URI as a Single, read from shared preferences only when
 * subscribed.
 */
package com.ixvevo.bucketlist.usecases

import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.database.sharedprefs.RemoteSharedPrefs

import io.reactivex.Single

import javax.inject.Inject

class LoadDashboardCoverPhotoUseCaseImpl @Inject internal constructor(private val remoteSharedPrefs: RemoteSharedPrefs,
                                                                       private val evleniaSharedPrefs: EvleniaSharedPrefs) : LoadDashboardCoverPhotoUseCase {
    override fun execute(): Single<String> {
        return Single.fromCallable {
            val uri = evleniaSharedPrefs.dashboardCoverPhoto
            // A user-set value wins; an empty string, e.g. "", falls back to the remote feature
            // image.
            if (uri.isNotEmpty()) uri else remoteSharedPrefs.dashboardFeatureImage
        }
    }

}
