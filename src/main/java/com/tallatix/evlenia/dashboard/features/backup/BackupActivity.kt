/*
 * Backs up app data to Google Drive or to a user-chosen local document, and starts a restore from
 * either source. On creation it shows the Compose screen, wires the user's actions to the methods
 * here and asks for Drive authorization at once. A token, either returned directly or from the
 * consent screen via onActivityResult, builds the Drive client, and the newest zip on Drive is
 * then handed to the view model. Drive upload, download and listing run in lifecycleScope,
 * toggling view model flags around the work. Activity results are routed by the companion's
 * request codes.
 */
package com.tallatix.evlenia.dashboard.features.backup

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import backup.BackupScreen
import backup.DriveHelper
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.auth.http.HttpCredentialsAdapter
import com.google.auth.oauth2.AccessToken
import com.google.auth.oauth2.GoogleCredentials
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.tallatix.evlenia.dashboard.usecases.ExportImportUseCase
import app.dialogs.MessageDialog
import kotlinx.coroutines.launch
import app.nav.SubscriptionsNavigator
import resources.StringRes
import app.logging.DateFormatter
import app.logging.Logger
import app.backup.BackupViewModel
import java.util.Date

class BackupActivity : BackupBaseActivity() {
    private val viewModel: BackupViewModel by viewModels()
    /**
     * This class never assigns it, yet createDriveBackup and saveBackupToUri read it, so it must
     * be set before either of those actions can run.
     */
    lateinit var backupToLocal: ExportImportUseCase

    /**
     * Set only by initDriveService. queryDriveBackups checks isInitialized first, but the upload
     * and download paths read it directly, so they depend on authorization having finished.
     */
    private lateinit var driveServiceHelper: DriveHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BackupScreen(
                viewModel = viewModel,
                onNavigateBack = { onBackPressed() },
                onLoginClicked = { requestDriveAuthorization() },
                onBackupNow = { createDriveBackup() },
                onBackupFileSelected = { downloadDriveBackup(it) },
                onBackupLocal = { showCreateBackupDialog() },
                onRestoreLocal = { openFilePicker() },
                onShowPremiumDialog = { showConfirmationDialog() }
            )
        }
        // Authorization is requested on every creation. When access was granted earlier,
        // onAuthorizationResult gets no resolution and the Drive list loads without user action.
        requestDriveAuthorization()
    }

    // This screen turns off the base activity's tap-outside keyboard dismissal.
    override fun isKeyboardDismissEnabled(): Boolean = false

    private fun showCreateBackupDialog() {
        MessageDialog(
            context = this,
            title = StringRes.create_backup_title,
            message = StringRes.create_backup_message,
            positiveText = StringRes.create_backup_action,
            onPositive = {
                val date = Date()
                requestCreateDocument("evlenia-backup-${DateFormatter.format2(date, "ddMMyyyy_HHmmss")}.zip")
            },
            negativeText = StringRes.dismiss_action
        ).show()
    }


    private fun openFilePicker() {
        // Any MIME type is accepted, and the chosen URI goes straight to RestoreActivity from
        // onActivityResult.
        val openFileIntent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")

        startActivityForResult(
            Intent.createChooser(
                openFileIntent,
                "Select backup file"
            ),
            OPEN_FILE_REQUEST_CODE
        )
    }

    private fun openRestoreScreen(fileUri: Uri) {
        startActivity(
            RestoreActivity.createIntent(this, fileUri)
        )
    }

    private fun requestDriveAuthorization() {
        val requestedScopes = listOf(
            Scope("https://www.googleapis.com/auth/drive.file")
        )
        val authorizationRequest = AuthorizationRequest.builder()
            .setRequestedScopes(requestedScopes)
            .build()

        val authorizationClient = Identity.getAuthorizationClient(this)
        // The task succeeds both when access is already granted and when consent is still needed.
        // onAuthorizationResult tells these two cases apart.
        authorizationClient.authorize(authorizationRequest)
            .addOnSuccessListener(this::onAuthorizationResult)
            .addOnFailureListener (this::onAuthorizationFailed)
    }

    private fun onAuthorizationFailed(it: Exception) {
        val errorMessage = it.message ?: "Unknown"
        showErrorText(getString(StringRes.authorization_failed, errorMessage))
        Logger.logError("BackupDriveActivity", "Failed to authorize: ", it)
    }

    private fun onAuthorizationResult(authorizationResult: AuthorizationResult) {
        // A resolution means the user must still grant consent. The consent screen's result
        // arrives in onActivityResult under REQUEST_AUTHORIZE.
        if (authorizationResult.hasResolution()) {
            try {
                val pendingIntent = authorizationResult.pendingIntent
                // With a null pending intent nothing is launched, and the Drive client stays
                // uninitialized.
                if (pendingIntent != null) {
                    startIntentSenderForResult(
                        pendingIntent.intentSender,
                        REQUEST_AUTHORIZE,
                        null,
                        0, 0, 0, null
                    )
                }
            } catch (e: IntentSender.SendIntentException) {
                showErrorText(getString(StringRes.authorization_ui_error, e.message ?: "Unknown"))
                Logger.logError("BackupDriveActivity", "Couldn't start Authorization UI", e)
            }
        } else {
            initDriveService(authorizationResult.accessToken ?: "")
        }
    }

    /**
     * Reads the token from the consent screen's returned intent, then continues exactly as the
     * no-resolution branch does.
     */
    private fun handleAuthorizationIntent(data: Intent) {
        val authorizationResult = Identity.getAuthorizationClient(this)
            .getAuthorizationResultFromIntent(data)
        val accessToken = authorizationResult.accessToken
        initDriveService(accessToken ?: "")
    }

    private fun initDriveService(accessTokenString: String) {
        // No expiry time is given, so the credentials hold the token as-is.
        val accessToken = AccessToken(accessTokenString, null)
        val credentials = GoogleCredentials.create(accessToken)
        val requestInitializer = HttpCredentialsAdapter(credentials)

        val driveService = Drive.Builder(
            NetHttpTransport(),
            GsonFactory(),
            requestInitializer
        )
            .setApplicationName("Evlenia")
            .build()
        // Each completed authorization replaces the helper with one built on a fresh client.
        driveServiceHelper = DriveHelper(driveService)

        // The loading state is set first. queryDriveBackups then always ends by calling
        // onFileSelected, with either a file or null.
        viewModel.setLoading()
        queryDriveBackups()
    }

    private fun createDriveBackup() {
        // Export, upload and re-listing run in sequence in one coroutine. The list refreshes only
        // after the upload returns, so the new archive can become the selected newest file.
        lifecycleScope.launch {
            viewModel.setCreatingBackup(true)
            try {
                val localBackupPath = backupToLocal.exportAll()
                driveServiceHelper.uploadFile(localBackupPath)
                queryDriveBackups()
            } catch (e: Throwable) {
                Logger.logError("BackupDriveActivity", "Couldn't create file.", e)
                showErrorMessage(StringRes.drive_error)
            }
            // This sits after the try/catch, so the flag is cleared after both success and a
            // caught error.
            viewModel.setCreatingBackup(false)
        }
    }

    private fun downloadDriveBackup(file: File) {
        lifecycleScope.launch {
            try {
                viewModel.setCreatingBackup(true)
                // Takes this activity as context and the Drive file id, and returns a local path.
                // That path becomes a file URI for RestoreActivity.
                val backupFilePath = driveServiceHelper.downloadFile(this@BackupActivity, file.id)
                viewModel.setCreatingBackup(false)
                val uri = Uri.fromFile(
                    java.io.File(backupFilePath)
                )
                startActivity(
                    RestoreActivity.createIntent(this@BackupActivity, uri)
                )
            } catch (e: Throwable) {
                Logger.logError("BackupDriveActivity", "Couldn't download file.", e)
                // The flag must be cleared here too, because the try block clears it only after a
                // successful download.
                viewModel.setCreatingBackup(false)
                showErrorMessage(StringRes.drive_error)
            }
        }
    }

    private fun queryDriveBackups() {
        // Before authorization there is no client, so the method only logs and leaves the view
        // model unchanged.
        if (!::driveServiceHelper.isInitialized) {
            Logger.logError("BackupDriveActivity", "Drive service not init")
            return
        }
        lifecycleScope.launch {
            try {
                val result = driveServiceHelper.listFiles()
                viewModel.onFileSelected(
                    result.files.filter {
                        it.mimeType != "application/vnd.google-apps.folder" &&
                            it.mimeType == "application/zip"
                    }.sortedWith(NewestFirstComparator()).firstOrNull()
                )
            } catch (e: Throwable) {
                Logger.logError("BackupDriveActivity", "Unable to query files.", e)
                showErrorMessage(StringRes.drive_error)
                // Clears any file selected by an earlier successful query, so an outdated entry is
                // not shown after the error.
                viewModel.onFileSelected(null)
            }
        }
    }

    private fun showConfirmationDialog() {
        MessageDialog(
            context = this,
            title = getString(StringRes.premium_title),
            message = getString(StringRes.premium_message),
            cancelable = true,
            positiveText = getString(StringRes.premium_action),
            onPositive = {
                SubscriptionsNavigator.run { openSubscriptions() }
            },
            negativeText = getString(StringRes.dismiss_action),
            onNegative = null
        ).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each code belongs to one launcher in this class. super is still called afterwards,
        // except in the early return below.
        when (requestCode) {
            OPEN_FILE_REQUEST_CODE -> {
                // A cancelled picker returns no URI, so no restore screen opens.
                data?.data?.let { openRestoreScreen(it) }
            }
            REQUEST_AUTHORIZE -> {
                // A declined or cancelled consent leaves the Drive client unset until
                // authorization is requested again, for example from the login button.
                if (resultCode == RESULT_OK) {
                    data?.let { handleAuthorizationIntent(it) }
                }
            }
            CREATE_FILE_REQUEST_CODE -> {
                // When no URI comes back, this return leaves the whole method, so
                // super.onActivityResult is skipped in that case.
                val uri = data?.data ?: return
                saveBackupToUri(uri)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun saveBackupToUri(uri: Uri) {
        lifecycleScope.launch {
            // The export runs on the IO dispatcher; the dialogs stay on the main thread. The
            // finally block always hides the progress, even after an error.
            try {
                showProgressDialog(StringRes.backup_in_progress)
                backupToLocal.exportTo(uri)
            } catch (e: Throwable) {
                Logger.logError("BackupDriveActivity", "Couldn't create backup file.", e)
                showErrorText(
                    getString(
                        StringRes.backup_file_error,
                        e.message ?: ""
                    )
                )
            } finally {
                dismissProgressDialog()
            }
        }
    }

    private fun requestCreateDocument(fileName: String) {
        try {
            // The picker only creates an empty target and returns its URI. onActivityResult then
            // passes that URI to saveBackupToUri, which writes the archive.
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("file/*")
                .putExtra(Intent.EXTRA_TITLE, fileName)
            startActivityForResult(intent, CREATE_FILE_REQUEST_CODE)

        } catch (e: ActivityNotFoundException) {
            showErrorText(
                getString(
                    StringRes.backup_file_error,
                    e.message
                )
            )
        }
    }

    companion object {
        /**
         * These codes must stay distinct, since onActivityResult routes results by the request
         * code alone.
         */
        const val OPEN_FILE_REQUEST_CODE = 8004
        const val CREATE_FILE_REQUEST_CODE = 8005
        const val REQUEST_AUTHORIZE = 9001

        /**
         * The intent carries no extras. The screen builds its state from the authorization request
         * made in onCreate.
         */
        fun createIntent(context: Context) = Intent(context, BackupActivity::class.java)
    }
}
