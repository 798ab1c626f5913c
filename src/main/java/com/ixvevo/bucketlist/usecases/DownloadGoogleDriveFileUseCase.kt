/*
 * Holds the GoogleApiClient it is given and declares no other members.
 */
package com.ixvevo.bucketlist.usecases

import com.google.android.gms.common.api.GoogleApiClient

class DownloadGoogleDriveFileUseCase(private val googleApiClient: GoogleApiClient)
