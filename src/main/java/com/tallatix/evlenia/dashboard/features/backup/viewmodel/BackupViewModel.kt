/*
 * Keeps the backup screen's UiState. loadBackupEmail runs checkPremiumStatus in viewModelScope and
 * stores the saved backup flag and whether an account is linked. The setters copy values straight
 * into state, and only setBackupEnabled also writes to shared preferences.
 */
package com.tallatix.evlenia.dashboard.features.backup.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.api.services.drive.model.File
import app.logging.Logger
import state.UiState
import kotlinx.coroutines.launch
import premium.CheckPremiumStatus
import base.BaseViewModel
import app.settings.SharedPrefs as BackupPrefs

class BackupViewModel(
    private val sharedPrefs: BackupPrefs,
    private val checkPremiumStatus: CheckPremiumStatus,
) : BaseViewModel<UiState>() {

    companion object

    override fun createInitialState(): UiState {
        return UiState()
    }

    fun loadBackupEmail(context: Context) {
        viewModelScope.launch {
            try {
                // The result is used as an email: a blank string means no account is linked.
                val email = checkPremiumStatus(context)
                updateState {
                    it.copy(
                        backupEnabled = sharedPrefs.isBackupEnabled,
                        accountLinked = email.isNotBlank()
                    )
                }
            } catch (throwable: Throwable) {
                // On failure the error is only logged, and the state stays as it was.
                Logger.error("BackupViewModel", "Check premium failed", throwable)
            }
        }
    }

    fun setBackupEnabled(enabled: Boolean) {
        // The preference is saved before state changes, so a later loadBackupEmail reads the same
        // value.
        sharedPrefs.isBackupEnabled = enabled
        updateState {
            it.copy(backupEnabled = enabled)
        }
    }

    fun setBackupFile(file: File?) {
        updateState {
            // Loading ends even when file is null.
            it.copy(loadingBackupFile = false, backupFile = file)
        }
    }

    fun setBusy(busy: Boolean) {
        updateState {
            it.copy(busy = busy)
        }
    }

    fun setAccountEmail(email: String) {
        updateState {
            // loadBackupEmail never sets accountEmail, so only this setter fills it.
            it.copy(accountEmail = email)
        }
    }

}
