package com.tallatix.evlenia.dashboard.usecases

import android.net.Uri

interface ExportImportUseCase {
    suspend fun exportAll(): String

    suspend fun exportTo(uri: Uri)
}
