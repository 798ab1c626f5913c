/*
 * Runs the local backup use case on the io scheduler and reports to the attached BackupFragment on
 * the main thread. A progress dialog shows while it runs, then a success message, or an error
 * message carrying the exception text, with the failure also logged.
 */
package com.ixvevo.bucketlist.modules.backup

import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.base.BasePresenter
import com.ixvevo.bucketlist.usecases.restore.BackUpToLocalUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class BackupPresenterV2(private val backupToLocal: BackUpToLocalUseCase) : BasePresenter<BackupFragment>() {

    companion object {
        private const val TAG = "BackupPresenterV2"
    }

    fun backupToLocal() {
        backupToLocal.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showProgressDialog(R.string.backup, R.string.backup_processing) }
                .doAfterTerminate { view.hideProgressDialog() }
                .subscribe({
                    view.showSucceed(R.string.create_backup_succeed)
                }, {
                    view.showError(view.getString(R.string.create_backup_failed, it.message))
                    Timber.tag(TAG).e(it, "Create backup file failed")
                })
    }

}
