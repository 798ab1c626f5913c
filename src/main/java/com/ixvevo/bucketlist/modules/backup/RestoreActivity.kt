/*
 * Shows what a backup file holds and then restores it, with per-part progress on one screen.
 * onCreate reads the backup Uri from the launching intent and starts an RxJava preview load, whose
 * counts become the checkbox labels. Only a successful load wires the restore button, which starts
 * a stream of RestoreResult items, one per restored entry, each ticking a checkbox or progress
 * bar. The backupPreview field is shared state: it must hold a value before showAllProgressBars
 * reads it. Both subscriptions live in one CompositeDisposable that onDestroy disposes.
 */
package com.ixvevo.bucketlist.modules.backup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox

import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.base.BaseActivityV2
import com.ixvevo.bucketlist.extensions.gone
import com.ixvevo.bucketlist.extensions.invisible
import com.ixvevo.bucketlist.extensions.visible
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.usecases.restore.BackupPreview
import com.ixvevo.bucketlist.usecases.restore.GetPreviewFromBackupFileUseCase
import com.ixvevo.bucketlist.usecases.restore.RestoreFromLocalUseCase
import com.ixvevo.bucketlist.usecases.restore.RestoreResult
import com.ixvevo.bucketlist.utils.AlertUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class RestoreActivity : BaseActivityV2() {

    @Inject
    lateinit var getBackupPreview: GetPreviewFromBackupFileUseCase

    @Inject
    lateinit var restoreFromLocal: RestoreFromLocalUseCase

    /**
     * Holds the preview and restore subscriptions so that onDestroy can cancel both and no
     * callback touches views after the screen is gone.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    private lateinit var backupFilePath: Uri
    /**
     * Both branches of loadBackupPreview assign this, and the restore button is wired only after
     * the success branch, so it is set before showAllProgressBars uses its image counts.
     */
    private lateinit var backupPreview: BackupPreview

    companion object {
        private const val TAG = "RestoreActivity"

        private const val EXTRA_BACKUP_FILE_PATH = "extra-backup-file-path"

        /**
         * onCreate reads the Uri back under this same key, so launching the screen any other way
         * leaves backupFilePath unset.
         */
        fun newIntent(context: Context, fileUri: Uri): Intent =
                Intent(context, RestoreActivity::class.java).putExtra(EXTRA_BACKUP_FILE_PATH, fileUri)
    }

    /**
     * Formats each count into its checkbox label; the default BackupPreview() fills these labels
     * before the file is read and after a failed read.
     */
    private fun bindBackUpPreview(backupPreview: BackupPreview) {
        findViewById<AppCompatCheckBox>(R.id.check_restore_categories)
                .let { it.text = getString(R.string.restore_categories, backupPreview.numberOfCategories) }
        findViewById<AppCompatCheckBox>(R.id.check_restore_buckets)
                .let { it.text = getString(R.string.restore_buckets, backupPreview.numberOfBuckets) }
        findViewById<AppCompatCheckBox>(R.id.check_restore_category_images)
                .let { it.text = getString(R.string.restore_category_images, backupPreview.numberOfCategoryImages) }
        findViewById<AppCompatCheckBox>(R.id.check_restore_bucket_images)
                .let { it.text = getString(R.string.restore_bucket_images, backupPreview.numberOfBucketImages) }
    }

    /**
     * The file is read on the io scheduler and results come back on the main thread, because the
     * callbacks update views.
     */
    private fun loadBackupPreview(path: Uri) {
        disposables.add(getBackupPreview.execute(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { backupPreview: BackupPreview ->
                            this.backupPreview = backupPreview
                            bindBackUpPreview(backupPreview)
                            // The restore button gains its click listener only here, so a failed
                            // preview load leaves it without one.
                            findViewById<AppCompatButton>(R.id.btn_restore)
                                    .setOnClickListener {
                                        UserInteractions.logClick(TAG, "btn_restore")
                                        // Uses the field rather than the lambda's path; both hold
                                        // the Uri set in onCreate.
                                        restoreBackup(backupFilePath)
                                    }
                        },
                        { e ->
                            Timber.tag(TAG).e(e, "Load backup preview information failed")
                            // Keeps the field initialised and resets the labels to the empty
                            // preview before the error alert is shown.
                            this.backupPreview = BackupPreview()
                            this.bindBackUpPreview(this.backupPreview)
                            AlertUtils.alertError(this, R.string.load_backup_preview_failed)
                        }
                ))
    }


    /**
     * The use case emits one RestoreResult per restored entry. doOnSubscribe runs on the
     * subscribing thread, which is main when the button starts it. doOnTerminate runs on both
     * completion and error, so the button reads finish either way.
     */
    private fun restoreBackup(path: Uri) {
        disposables.add(restoreFromLocal.execute(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showAllProgressBars()
                    updateRestoreButtonToInProgress()
                }
                .doOnTerminate {
                    updateRestoreButtonToFinished()
                }
                .subscribe({ result: RestoreResult ->
                    updateRestoreProgress(result)
                },
                /* onError */ { e ->
                    Timber.tag(TAG).e(e, "Restore backup failed")
                    // The failure text includes the exception message.
                    AlertUtils.alertError(this, getString(R.string.restore_failed, e.message))
                },
                /* onComplete */ {
                    AlertUtils.alertSuccess(this, R.string.restore_success)
                })
        )
    }

    /**
     * Each image bar's max comes from the preview count and its progress resets to zero. Each
     * image result then adds one: with 3 category images, the third result reaches max 3 and hides
     * the bar.
     */
    private fun showAllProgressBars() {
        findViewById<ProgressBar>(R.id.pg_restore_categories).visible()
        findViewById<ProgressBar>(R.id.pg_restore_buckets).visible()

        findViewById<ProgressBar>(R.id.pg_restore_category_images)
                .run {
                    this.visible()
                    max = backupPreview.numberOfCategoryImages
                    progress = 0
                }
        findViewById<ProgressBar>(R.id.pg_restore_bucket_images)
                .run {
                    this.visible()
                    max = backupPreview.numberOfBucketImages
                    progress = 0
                }
        findViewById<ProgressBar>(R.id.pg_restore_bucket_images_indeterminate).visible()
        findViewById<ProgressBar>(R.id.pg_restore_category_images_indeterminate).visible()
    }

    /**
     * Replaces the restore listener so a tap after the run leaves the screen instead of restoring
     * again.
     */
    private fun updateRestoreButtonToFinished() {
        findViewById<AppCompatButton>(R.id.btn_restore).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatButton>(R.id.btn_restore).setText(R.string.finish)
    }

    private fun updateRestoreButtonToInProgress() {
        // Removing the listener stops a second restore from starting while one is running.
        findViewById<AppCompatButton>(R.id.btn_restore).setOnClickListener(null)
        findViewById<AppCompatButton>(R.id.btn_restore).setText(R.string.restoring)
    }

    /**
     * Dispatches on the entry name. The two JSON parts need an exact match and set their checkbox
     * from isSuccess. Image entries match by substring and count toward their bar whatever
     * isSuccess is. Entries matching none of these are ignored.
     */
    private fun updateRestoreProgress(result: RestoreResult) {
        if (result.entry == "categories.json") {
            findViewById<ProgressBar>(R.id.pg_restore_categories).invisible()
            findViewById<AppCompatCheckBox>(R.id.check_restore_categories)
                    .isChecked = result.isSuccess

        } else if (result.entry == "buckets.json") {
            findViewById<ProgressBar>(R.id.pg_restore_buckets).invisible()
            findViewById<AppCompatCheckBox>(R.id.check_restore_buckets)
                    .isChecked = result.isSuccess

        } else if (result.entry.contains("Categories")) {
            val progress = findViewById<ProgressBar>(R.id.pg_restore_category_images).progress
            findViewById<ProgressBar>(R.id.pg_restore_category_images).progress = progress + 1
            // ProgressBar clamps progress to max, so a count of 0 gives progress 0 equal to max 0
            // and hides the bar on the first result.
            if (findViewById<ProgressBar>(R.id.pg_restore_category_images).progress == findViewById<ProgressBar>(R.id.pg_restore_category_images).max) {
                findViewById<ProgressBar>(R.id.pg_restore_category_images).invisible()
            }
            // The indeterminate bar goes away on the first image result of its kind, leaving the
            // counting bar in view.
            findViewById<ProgressBar>(R.id.pg_restore_category_images_indeterminate).gone()

        } else if (result.entry.contains("Buckets")) {
            val progress = findViewById<ProgressBar>(R.id.pg_restore_bucket_images).progress
            findViewById<ProgressBar>(R.id.pg_restore_bucket_images).progress = progress + 1
            if (findViewById<ProgressBar>(R.id.pg_restore_bucket_images).progress == findViewById<ProgressBar>(R.id.pg_restore_bucket_images).max) {
                findViewById<ProgressBar>(R.id.pg_restore_bucket_images).invisible()
            }
            findViewById<ProgressBar>(R.id.pg_restore_bucket_images_indeterminate).gone()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the use-case fields are set before any
        // lifecycle code can reach them.
        EvleniaApp.component().inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_restore)
        findViewById<TextView>(R.id.toolbar_title).setText(R.string.restore)

        // Show an empty preview until the backup file is read
        bindBackUpPreview(BackupPreview())

        // Fetch data
        backupFilePath = intent.getParcelableExtra(EXTRA_BACKUP_FILE_PATH)
        // The load runs asynchronously; the real counts replace the empty labels when it delivers.
        loadBackupPreview(backupFilePath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels an in-flight preview load or restore; a CompositeDisposable disposes
        // anything added after this call straight away.
        disposables.dispose()
    }
}
