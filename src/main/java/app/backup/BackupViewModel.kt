/*
 * Holds the backup screen state and changes it in response to callers, a premium check and the
 * daily auto-backup preference. Every method replaces the state through updateState with a copied
 * BackupState. checkPremium also reads the stored auto-backup flag. setAutoBackupDaily writes the
 * preference before it updates the state, so the two stay in step.
 */
package app.backup

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.billing.usecase.PremiumChecker
import app.logging.Logger
import app.settings.SharedPrefs as SettingsPrefs
import com.google.api.services.drive.model.File
import kotlinx.coroutines.launch

class BackupViewModel(
    private val sharedPrefs: SettingsPrefs,
    private val checkPremiumStatus: PremiumChecker,
) : BaseStateViewModel<BackupState, Nothing>() {
    override fun createInitialState(): BackupState = BackupState()

    /**
     * A null file still clears the loading flag, so an empty lookup ends loading.
     */
    fun onFileSelected(file: File?) = updateState { it.copy(file = file, isLoadingFiles = false) }

    fun setCreatingBackup(isCreating: Boolean) = updateState { it.copy(isCreatingBackup = isCreating) }

    /**
     * This only marks the Drive service ready and leaves isLoadingFiles as it was.
     */
    fun setLoading() = updateState { it.copy(isDriveServiceReady = true) }

    fun checkPremium(context: Context) {
        viewModelScope.launch {
            try {
                val isPremium = checkPremiumStatus.isPremium(context)
                updateState {
                    it.copy(
                        autoBackupDaily = sharedPrefs.autoBackupDaily,
                        isPremium = isPremium
                    )
                }
            } catch (e: Throwable) {
                // On failure the earlier premium and auto-backup values stay in state unchanged.
                Logger.logError("BackupViewModel", "Check premium failed", e)
            }
        }
    }

    fun setAutoBackupDaily(enable: Boolean) {
        sharedPrefs.autoBackupDaily = enable
        updateState { it.copy(autoBackupDaily = enable) }
    }

    companion object
}
