/*
 * Immutable backup screen state; it starts with files loading and the Drive service not ready, and
 * changes through copies.
 */
package app.backup

import com.google.api.services.drive.model.File

data class BackupState(
    val isDriveServiceReady: Boolean = false,
    val isLoadingFiles: Boolean = true,
    val file: File? = null,
    val isCreatingBackup: Boolean = false,
    val autoBackupDaily: Boolean = false,
    val isPremium: Boolean = false,
)
