package com.tallatix.evlenia.dashboard.usecases

import android.net.Uri
import kotlinx.coroutines.flow.Flow

interface ImportBackupUseCase {
    suspend fun importFrom(uri: Uri): Flow<FilterEntry>
}
