/*
 * Backup screen: of its four entries, one opens a confirmation dialog that asks the presenter to
 * write a local backup, one opens the system file chooser and hands the picked Uri to
 * RestoreActivity, and the two Google entries only show a not-supported toast. The first two run
 * only after the storage permission check grants access. onCreateView injects the use case, builds
 * BackupPresenterV2 and attaches itself, and onDestroy detaches it. While the backup runs, the
 * presenter calls back into showProgressDialog and hideProgressDialog, and progressDialog holds
 * the dialog currently on screen.
 */
package com.ixvevo.bucketlist.modules.backup

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.base.BaseFragment
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.usecases.restore.BackUpToLocalUseCase
import com.ixvevo.bucketlist.utils.DialogUtils
import com.ixvevo.bucketlist.utils.ToastUtils
import com.ixvevo.bucketlist.views.ImageTextView
import com.ixvevo.bucketlist.views.dialogs.AlertDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import javax.inject.Inject

class BackupFragment : BaseFragment() {

    companion object {
        const val TAG = "BackupFragment"
        @JvmStatic
        fun newInstance(): Fragment = BackupFragment()

        /**
         * Ties the chooser launched in launchFilePicker to the matching branch in
         * onActivityResult.
         */
        const val RC_SELECT_FILE_LOCAL = 8004
        private const val RC_REQUEST_WRITE_EXTERNAL_STORAGE = 8009
    }

    @Inject
    lateinit var backupToLocal: BackUpToLocalUseCase

    internal lateinit var presenter: BackupPresenterV2
    private lateinit var rxPermissions: RxPermissions
    /**
     * Null when no dialog is tracked; each showProgressDialog call replaces it.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Runs action only when the permission is granted. If it is denied but a rationale may still
     * be shown, the rationale dialog's callback calls this method again, so each retry goes
     * through the same check. A denial with no rationale allowed only reports the missing
     * permission.
     */
    internal fun checkStoragePermission(action: () -> Unit) {

        rxPermissions
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({ permission ->
                    when {
                        permission.granted -> action.invoke()
                        permission.shouldShowRequestPermissionRationale -> {
                            DialogUtils.showRationaleDialog(activity, R.string.permission_read_external_storage_backup_rationale,
                                    { checkStoragePermission(action) }
                            )
                        }
                        else -> showError(R.string.missing_write_external_storeage_permission)

                    }
                })
    }

    private fun launchFilePicker() {
        checkStoragePermission {
            // Any MIME type combined with CATEGORY_OPENABLE lets the user pick any file that can
            // be opened as a stream.
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }
            // The picked file comes back through onActivityResult under RC_SELECT_FILE_LOCAL.
            startActivityForResult(
                    Intent.createChooser(intent, "Select backup file"),
                    RC_SELECT_FILE_LOCAL
            )
        }
    }

    private fun launchRestoreActivity(fileUri: Uri) {
        startActivity(RestoreActivity.newIntent(activity, fileUri))
    }

    private fun showBackUpLocalDialog() {
        // Confirming calls presenter.backupToLocal, which reports progress and outcome back
        // through this fragment.
        checkStoragePermission {
            AlertDialog(
                    activity,
                    R.string.back_up_local,
                    R.string.backup_local_description, false,
                    R.string.backup,
                    { presenter.backupToLocal() },
                    R.string.cancel
            ).show()
        }
    }

    fun showProgressDialog(@StringRes titleRes: Int, @StringRes messageRes: Int) {
        // A dialog that is still showing is closed before the new one replaces the reference.
        hideProgressDialog()
        // The last false makes the dialog non-cancelable, so the user cannot close it while the
        // backup runs.
        progressDialog = ProgressDialog.show(activity, getString(titleRes), getString(messageRes),
                false, false)
    }

    fun hideProgressDialog() {
        progressDialog?.let {
            // The reference is cleared only when the dialog was still showing.
            if (it.isShowing) {
                it.dismiss()
                progressDialog = null
            }
        }
    }

    override fun initView(rootView: View) {
        // getView() is already set when onViewCreated calls this method, so the !! holds on that
        // path.
        view!!.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
        view!!.findViewById<TextView>(R.id.toolbar_title).setText(R.string.backup)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results go to super; OK results with other request codes stop here
        // without reaching super.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {
            RC_SELECT_FILE_LOCAL -> {
                // A null Intent or a null data Uri ends here without starting a restore.
                data?.data?.let {
                    launchRestoreActivity(it)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must run before the presenter is built, because the presenter takes the
        // injected use case.
        EvleniaApp.component().inject(this)
        val view = inflater.inflate(R.layout.fragment_backup, container, false)
        // Throws if the fragment is not attached to an activity.
        rxPermissions = RxPermissions(activity!!)
        presenter = BackupPresenterV2(backupToLocal)
        presenter.attach(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            RC_REQUEST_WRITE_EXTERNAL_STORAGE -> {
                // An empty grantResults array, as with a cancelled request, counts as a denial.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showError(R.string.missing_write_external_storeage_permission)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        view.findViewById<ImageTextView>(R.id.tv_backup_local).setOnClickListener {
            UserInteractions.logClick(TAG, "tv_backup_local")
            showBackUpLocalDialog()
        }
        view.findViewById<ImageTextView>(R.id.tv_restore_local).setOnClickListener {
            UserInteractions.logClick(TAG, "tv_restore_local")
            launchFilePicker()
        }
        view.findViewById<ImageTextView>(R.id.tv_backup_google).setOnClickListener {
            UserInteractions.logClick(TAG, "tv_backup_google")
            ToastUtils.showToast(activity, getString(R.string.feature_not_supported))
        }
        view.findViewById<ImageTextView>(R.id.tv_restore_google).setOnClickListener {
            UserInteractions.logClick(TAG, "tv_restore_google")
            ToastUtils.showToast(activity, getString(R.string.feature_not_supported))
        }
    }
}
