/*
 * Hosts the Compose account and settings screen and turns its button callbacks into navigation,
 * pickers, dialogs, analytics and repository calls. The signed-in user is kept in Compose state
 * that starts as the guest user and is reloaded on every resume, so the screen redraws whenever it
 * is reassigned. A new profile photo takes this path: the permission dialog, the image picker with
 * request code 1001, onActivityResult, a copy into a per-user file on the IO dispatcher, the
 * profile update and a user reload. Log out and account deletion each confirm first, show a
 * progress dialog while working and restart the app only on success.
 */
package com.tallatix.evlenia.dashboard.features.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.tallatix.evlenia.core.models.User
import com.tallatix.evlenia.core.repositories.BucketRepository
import com.tallatix.evlenia.core.repositories.CategoryRepository
import com.tallatix.evlenia.core.repositories.UserRepository
import com.tallatix.evlenia.dashboard.features.backup.BackupActivity
import com.tallatix.evlenia.dashboard.usecases.GetBucketsUseCase
import com.tallatix.evlenia.dashboard.usecases.SignOutUseCase
import com.tallatix.evlenia.dashboard.usecases.RenameBucketUseCase
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dashboard.profile.AccountScreen
import logging.ClickLogger
import bugreport.BugReportCreator
import app.dialogs.MessageDialog
import app.dialogs.StoragePermissionDialog
import app.links.StoreLinks
import share.email.openPrivacyPolicy
import share.email.openTermsOfService
import share.email.sendEmail
import share.email.sendEmailWithAttachment
import logging.AppLogger
import app.logging.BitmapUtils
import app.nav.LoginNavigator
import app.nav.MiscNavigator
import app.nav.SubscriptionsNavigator
import app.res.ArrayRes
import resources.StringRes
import app.settings.SharedPrefs
import app.res.SubscriptionScaffold
import app.ui.util.ImagePicker

class AccountActivity : AccountActivityBase() {

    @Inject lateinit var evleniaSharedPrefs: SharedPrefs
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var bucketRepository: BucketRepository
    @Inject lateinit var bucketUseCase: GetBucketsUseCase
    @Inject lateinit var categoryRepository: CategoryRepository
    @Inject lateinit var updateProfilePhotoUseCase: RenameBucketUseCase
    @Inject lateinit var dataUseCase: GetBucketsUseCase
    @Inject lateinit var logOutUseCase: SignOutUseCase
    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics
    @Inject lateinit var createBugReport: BugReportCreator

    /**
     * Backed by mutableStateOf, so each assignment in reloadUser recomposes AccountScreen, which
     * reads this in setContent; until the first reload finishes the screen shows User.GUEST.
     */
    var user: User by mutableStateOf(User.GUEST)

    companion object {
        fun createIntent(activity: Activity) = Intent(activity, AccountActivity::class.java)
    }

    /* Profile photo */
    private fun getProfilePhotoPath(): String {
        // When external storage is unavailable, the empty string is returned instead of a path.
        val picDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return ""

        val folderPath = picDir.absolutePath + File.separator + "Profiles"
        // An empty current id falls back to the guest id, so a signed-out user still gets a stable
        // file name; for a picture directory D and id "abc" the result is D/Profiles/abc.png.
        val userId = userRepository.getCurrentUserId().ifEmpty { User.GUEST.id }
        return folderPath + File.separator + userId + ".png"
    }

    /* PIN */
    private fun togglePinCode(isPremiumAccount: Boolean) {
        val isPinEnabled = evleniaSharedPrefs.isPinEnabled()
        // 2 turns an active PIN lock off, 1 sets a new one up
        val pinFlag = if (isPinEnabled) 2 else 1
        // Only enabling is gated by premium; a non-premium user with an active PIN can still turn
        // it off. For example, no PIN and not premium gives flag 1 and opens subscriptions
        // instead.
        if (!isPremiumAccount && pinFlag == 1) {
            SubscriptionsNavigator.run { openSubscriptions() }
            return
        }
        MiscNavigator.run { openPinLock(pinFlag) }
        // Reached only when the PIN screen was actually opened, so the redirect to subscriptions
        // logs no event.
        val eventName = if (isPinEnabled) "b_disable_pincode" else "b_enable_pincode"
        firebaseAnalytics.logEvent(eventName, null)
    }

    /* Handles */
    private fun saveProfilePhoto(uri: Uri) {
        lifecycleScope.launch {
            try {
                val path = getProfilePhotoPath()
                // The copy runs on the IO dispatcher so reading the picked image and writing the
                // file stay off the main thread.
                withContext(Dispatchers.IO) {
                    BitmapUtils.copyUriToFile(this@AccountActivity, uri, path)
                }
                // Runs only after the copy has finished, so the update never points at a file
                // still being written.
                updateProfilePhoto(path)
            } catch (e: Exception) {
                // Exceptions without a message show nothing to the user but are still logged.
                e.message?.let { showErrorText(it) }
                AppLogger.tag("UserProfileActivity").d(e, "Save profile photo failed")
            }
        }
    }

    private fun reloadUser() {
        lifecycleScope.launch {
            try {
                // A null result becomes User.NOT_FOUND rather than the initial GUEST; if the call
                // throws, the previous user stays on screen.
                user = userRepository.getCurrentUser() ?: User.NOT_FOUND
            } catch (e: Exception) {
                showErrorMessage(StringRes.loadProfileFailed)
            }
        }
    }

    private fun showReportDialog() {
        lifecycleScope.launch {
            // Declared outside the try so finally can dismiss it; it stays null if showing the
            // loading dialog itself throws.
            var dialog: Dialog? = null
            try {
                dialog = AccountPickers.showLoadingDialog(this@AccountActivity, StringRes.preparingBugReport)
                val report = createBugReport(this@AccountActivity)
                sendEmailWithAttachment(report)
            } catch (e: Exception) {
                showErrorMessage(StringRes.bugReportFailed)
                // After a failed report the email is still opened, just without an attachment.
                sendEmailWithAttachment(null)
            } finally {
                dialog?.dismiss()
            }
        }
    }

    private fun showDeleteAccountDialog() {
        // Deletion runs only from the positive button; cancelling closes the dialog and does
        // nothing else.
        MessageDialog(
            this,
            title = StringRes.deleteAccount,
            message = StringRes.deleteAccountMessage,
            positiveText = StringRes.deleteAccount,
            onPositive = { deleteAccount() },
            negativeText = StringRes.cancel
        ).show()
    }

    private fun showLogOutDialog() {
        // Same confirmation pattern as account deletion: only the positive button calls logOut.
        MessageDialog(
            this,
            title = StringRes.logOut,
            message = StringRes.logOutMessage,
            positiveText = StringRes.logOut,
            onPositive = { logOut() },
            negativeText = StringRes.cancel
        ).show()
    }

    private fun requestStoragePermission() {
        // The dialog lists the photo options and reports the permission result through the
        // callback below.
        StoragePermissionDialog.Builder(this)
            .title(StringRes.profilePhoto)
            .message(StringRes.profilePhotoMessage)
            .items(ArrayRes.photoOptions)
            .callback(object : StoragePermissionDialog.PermissionCallback {
                override fun onGranted() {
                    // 1001 is the request code checked in onActivityResult
                    ImagePicker.start(this@AccountActivity, StringRes.profilePhoto, 1001)
                }

                override fun onDenied() {
                    // Without the permission no photo can be picked, and the current one stays.
                }
            })
            .build()
            .show()
    }

    /* Actions */
    private fun updateProfilePhoto(path: String) {
        lifecycleScope.launch {
            try {
                showProgressDialog(StringRes.updatingProfile)
                // reloadUser starts its own coroutine and returns at once, so the success message
                // below does not wait for the refreshed user.
                updateProfilePhotoUseCase.updateProfileImage(path)
                reloadUser()
                showInfoMessage(StringRes.profileUpdated)
            } catch (e: Exception) {
                showErrorMessage(StringRes.profileUpdateFailed)
            } finally {
                dismissProgressDialog()
            }
        }
    }

    private fun removeProfilePhoto() {
        lifecycleScope.launch {
            try {
                // Uses the same progress, reload and message sequence as updateProfilePhoto, but
                // calls the repository directly instead of the use case.
                showProgressDialog(StringRes.updatingProfile)
                userRepository.updateProfileImage("")
                reloadUser()
                showInfoMessage(StringRes.profileUpdated)
            } catch (e: Exception) {
                showErrorMessage(StringRes.profileUpdateFailed)
            } finally {
                dismissProgressDialog()
            }
        }
    }

    private fun logOut() {
        lifecycleScope.launch {
            try {
                // The progress dialog is shown inside the coroutine, and finally dismisses it on
                // every path, including failure.
                showProgressDialog(StringRes.loggingOut)
                withContext(Dispatchers.IO) {
                    // Signing out runs on the IO dispatcher, and the app is restarted only if it
                    // returns normally.
                    logOutUseCase.signOut()
                }
                MiscNavigator.run { this@AccountActivity.restartApp() }
            } catch (e: Throwable) {
                showErrorMessage(StringRes.logOutFailed)
                AppLogger.tag("UserProfileActivity").d(e, "Logout failed")
            } finally {
                dismissProgressDialog()
            }
        }
    }

    private fun deleteAccount() {
        lifecycleScope.launch {
            try {
                showProgressDialog(StringRes.deletingAccount)
                // The steps run in order, and the first one that throws skips the rest, including
                // the restart.
                userRepository.logout()
                categoryRepository.deleteAll()
                bucketRepository.deleteAll()
                MiscNavigator.run { this@AccountActivity.restartApp() }
            } catch (e: FirebaseAuthRecentLoginRequiredException) {
                MessageDialog(
                    this@AccountActivity,
                    title = StringRes.deleteAccount,
                    message = StringRes.reLoginRequired,
                    positiveText = StringRes.signIn,
                    onPositive = { LoginNavigator.run { this@AccountActivity.openLogin() } },
                    negativeText = StringRes.cancel
                ).show()
            } catch (e: Exception) {
                showErrorMessage(StringRes.deleteAccountFailed)
                AppLogger.tag("UserProfileActivity").d(e, "Request delete account failed")
            } finally {
                dismissProgressDialog()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends the toolbar up arrow through normal back handling, and returning true marks the
        // event as handled.
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Every callback below first logs a click where analytics is wanted and then
            // delegates, so the composable itself holds no navigation or storage logic.
            SubscriptionScaffold {
                AccountScreen(
                    user = user,
                    checkPremium = checkPremium,
                    sharedPrefs = evleniaSharedPrefs,
                    uiSharedPrefs = uiSharedPrefs,
                    localeHelper = localeHelper,
                    navigateToLogin = { LoginNavigator.run { openLogin() } },
                    navigateToSubscription = { SubscriptionsNavigator.run { openSubscriptions() } },
                    handlePincode = { togglePinCode(it) },
                    handleBackupDrive = {
                        ClickLogger.logClick("UserProfileActivity", "btn_backup_restore_drive")
                        startActivity(BackupActivity.createIntent(this))
                    },
                    handleDarkMode = {
                        ClickLogger.logClick("UserProfileActivity", "btn_dark_mode")
                        AccountPickers.showDarkModePicker(this, uiSharedPrefs)
                    },
                    handleDefaultTab = {
                        ClickLogger.logClick("UserProfileActivity", "btn_default_tab")
                        AccountPickers.showDefaultTabPicker(this, evleniaSharedPrefs) {
                            // Runs as the picker's completion callback, so the confirmation
                            // appears only after a tab has been chosen.
                            showInfoMessage(StringRes.defaultTabSaved)
                        }
                    },
                    handleLanguage = {
                        ClickLogger.logClick("UserProfileActivity", "btn_language")
                        AccountPickers.showLanguagePicker(this, localeHelper)
                    },
                    handleRate = {
                        ClickLogger.logClick("UserProfileActivity", "btn_rate_evlenia")
                        StoreLinks.rateApp(this)
                    },
                    handleMoreApps = {
                        ClickLogger.logClick("UserProfileActivity", "btn_more_apps")
                        StoreLinks.openMoreApps(this)
                    },
                    handleFeedback = {
                        ClickLogger.logClick("UserProfileActivity", "btn_feedback")
                        sendEmail()
                    },
                    handleReportProblem = {
                        ClickLogger.logClick("UserProfileActivity", "btn_report")
                        showReportDialog()
                    },
                    navigateToPrivacy = {
                        ClickLogger.logClick("UserProfileActivity", "btn_privacy")
                        openPrivacyPolicy()
                    },
                    navigateToTerms = {
                        ClickLogger.logClick("UserProfileActivity", "btn_terms")
                        openTermsOfService()
                    },
                    handleLogout = { showLogOutDialog() },
                    handleDeleteAccount = { showDeleteAccountDialog() },
                    handleChangePhoto = { requestStoragePermission() },
                    onNavigateBack = { onBackPressed() }
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a result without data is ignored, and the current photo stays
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1001) {
                // A result that carries no URI is skipped as well.
                data.data?.let { saveProfilePhoto(it) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the screen after returning from login, backup, PIN
        // or subscription screens that may have changed the user.
        reloadUser()
    }
}
