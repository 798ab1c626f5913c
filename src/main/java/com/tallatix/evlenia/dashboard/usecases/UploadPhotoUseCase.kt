package com.tallatix.evlenia.dashboard.usecases

import android.net.Uri

interface UploadPhotoUseCase {
    suspend fun readPreview(uri: Uri): BackupPreview
}
