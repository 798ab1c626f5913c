/*
 * Shows a screen that previews a backup file and then restores it on request. onCreate fills the
 * labels with an empty preview, reads the file Uri from the intent, and starts loading the real
 * preview in the lifecycle scope. The main button starts a restore only once that load succeeds.
 * The restore collects a flow of FilterEntry items, and each one checks a box or advances a
 * progress bar. setupProgressBars reads the image counts from the shared backupPreview field and
 * uses them as the targets that updateProgress counts toward.
 */
package com.tallatix.evlenia.dashboard.features.backup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.layoutbinding.ProgressBinding
import extensions.hideProgressBar
import extensions.showIndeterminateProgressBar
import extensions.showProgressBar
import app.ui.util.ToolbarIconTheme
import com.tallatix.evlenia.dashboard.usecases.BackupPreview
import com.tallatix.evlenia.dashboard.usecases.FilterEntry
import com.tallatix.evlenia.dashboard.usecases.ImportBackupUseCase
import com.tallatix.evlenia.dashboard.usecases.UploadPhotoUseCase
import logging.AppLogger
import resources.StringRes
import app.res.ViewIds
import logging.ClickLogger
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class RestoreActivity : RestoreBaseActivity() {

    @Inject
    lateinit var restoreFromLocal: ImportBackupUseCase

    @Inject
    lateinit var getBackupPreview: UploadPhotoUseCase

    private lateinit var binding: ProgressBinding

    /**
     * Set once in onCreate from the intent extra; onCreate throws if the extra is absent, so later
     * code can read this field without checking.
     */
    private lateinit var backupFilePath: Uri

    /**
     * Assigned only inside loadBackupPreview, on success or failure. setupProgressBars reads it,
     * so a restore must not start before the preview load has finished.
     */
    private lateinit var backupPreview: BackupPreview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProgressBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        findViewById<TextView>(ViewIds.toolbarTitle).setText(StringRes.restore_backup_title)
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        ToolbarIconTheme.applyIconTheme(findViewById<Toolbar>(ViewIds.toolbar), !isDarkModeEnabled())

        // Default display.
        bindPreview(
            BackupPreview()
        )

        // Get backup file.
        backupFilePath = intent.getParcelableExtra<Uri>("extra-backup-file-path")
            ?: throw IllegalStateException("EXTRA_BACKUP_FILE_PATH should not be null")

        // Load preview.
        loadBackupPreview(backupFilePath)
    }

    // Load backup preview information.
    private fun loadBackupPreview(uri: Uri) {
        // The coroutine is tied to the activity's lifecycle, so the preview load is cancelled if
        // the screen is destroyed.
        lifecycleScope.launch {
            try {
                backupPreview = getBackupPreview.readPreview(uri)
                bindPreview(backupPreview)
                // The restore listener is attached only after the preview is read and bound. By
                // then backupPreview holds real counts when setupProgressBars uses them as
                // progress maxima.
                binding.btn.setOnClickListener {
                    ClickLogger.logClick("RestoreActivity", "btn_restore")
                    restoreBackup(backupFilePath)
                }
            } catch (e: Exception) {
                AppLogger.tag("RestoreActivity").d(e, "Load backup preview information failed")
                // On failure the labels fall back to default counts, and this path attaches no
                // restore listener to the button.
                backupPreview = BackupPreview()
                bindPreview(backupPreview)
                showErrorMessage(StringRes.load_backup_preview_failed)
            }
        }
    }

    // Restore backup.
    private fun restoreBackup(uri: Uri) {
        lifecycleScope.launch {
            // onCompletion sits upstream of catch, so it runs whether the flow ends normally or
            // with an exception. The button becomes a close button in both cases, and catch then
            // adds the error text.
            restoreFromLocal.importFrom(uri)
                .onStart {
                    setupProgressBars()
                    disableCancelButton()
                }.onEach { updateProgress(it) }
                .onCompletion {
                    showInfoMessage(StringRes.restore_finished)
                    bindCancelButton()
                }.catch { e ->
                    AppLogger.tag("RestoreActivity").d(e, "Restore backup failed")
                    // The exception message can be null, and it is passed to the format string as
                    // it is.
                    val msg = getString(StringRes.restore_backup_failed, e.message)
                    showErrorText(msg)
                }.collect()
        }
    }

    // Setup progress bars.
    private fun setupProgressBars() {
        // Category file.
        binding.pb3.showProgressBar()

        // Bucket file.
        binding.pb2.showProgressBar()

        // Categories image.
        binding.pb4.apply {
            showProgressBar()
            // Each image entry in updateProgress adds one to this bar. It hides when it reaches
            // this count taken from the preview.
            max = backupPreview.numberOfCategoryImages
            progress = 0
        }

        // Buckets image.
        binding.pb0.apply {
            showProgressBar()
            max = backupPreview.numberOfBucketImages
            progress = 0
        }
        binding.pb1.showProgressBar()
        binding.pb1.showProgressBar()
    }

    // Bind cancel button.
    private fun bindCancelButton() {
        binding.btn.apply {
            setOnClickListener {
                onBackPressed()
            }
            setText(StringRes.close)
        }
    }

    // Disable cancel button.
    private fun disableCancelButton() {
        binding.btn.apply {
            // Clearing the listener keeps taps from starting a second restore while one is
            // running.
            setOnClickListener(null)
            setText(StringRes.restoring)
        }
    }

    // Update progress.
    private fun updateProgress(item: FilterEntry) {
        // The exact JSON names are checked before the substring cases, and the first matching
        // branch wins. An entry that matches no branch is ignored. Example: with pb4.max = 3, the
        // third entry containing "Categories" moves progress from 2 to 3, which equals max, so pb4
        // is hidden.
        when {
            item.entry == "categories.json" -> {
                binding.pb3.hideProgressBar()
                binding.cb2.isChecked = item.enabled
            }
            item.entry == "buckets.json" -> {
                binding.pb2.hideProgressBar()
                binding.cb1.isChecked = item.enabled
            }
            item.entry.contains("Categories") -> {
                val value = binding.pb4.progress
                binding.pb4.progress = value + 1
                if (binding.pb4.progress == binding.pb4.max) {
                    binding.pb4.hideProgressBar()
                }
                // Runs on every category-image entry, not only the last one.
                binding.pb5.showIndeterminateProgressBar()
            }
            item.entry.contains("Buckets") -> {
                val value = binding.pb0.progress
                binding.pb0.progress = value + 1
                if (binding.pb0.progress == binding.pb0.max) {
                    binding.pb0.hideProgressBar()
                }
                binding.pb1.showIndeterminateProgressBar()
            }
        }
    }

    // Bind preview.
    private fun bindPreview(preview: BackupPreview) {
        // Only the label text changes here. The checked state of cb2 and cb1 is set later by
        // updateProgress from each entry's enabled flag.
        binding.cb2.text = getString(
            StringRes.restore_category_count,
            preview.numberOfCategories
        )
        binding.cb1.text = getString(
            StringRes.restore_bucket_count,
            preview.numberOfBuckets
        )
        binding.cb3.text = getString(
            StringRes.restore_category_image_count,
            preview.numberOfCategoryImages
        )
        binding.cb0.text = getString(
            StringRes.restore_bucket_image_count,
            preview.numberOfBucketImages
        )
    }

    companion object {
        /**
         * The extra key must match the key that onCreate reads, or onCreate throws.
         */
        fun createIntent(context: Context, fileUri: Uri) =
            Intent(context, RestoreActivity::class.java)
                .putExtra(
                    "extra-backup-file-path", fileUri
                )
    }
}
