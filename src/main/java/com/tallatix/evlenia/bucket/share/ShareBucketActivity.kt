/*
 * Shows a bucket card built from query parameters of the launching intent's data URI and lets the
 * user share it as text or as an image. The title, uuid, description and image are read lazily
 * through companion extension helpers, so they resolve only when initViews or a share path first
 * touches them. The button opens a choice dialog: the text branch hands title and description to
 * ShareUtils, while the image branch captures the card view as a bitmap, saves it to a uuid-based
 * path and offers it through a FileProvider URI in a chooser.
 */
package com.tallatix.evlenia.bucket.share

import logging.ClickLogger
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.tallatix.evlenia.core.repositories.UserRepository
import dialogs.ChoiceDialog
import app.ui.extensions.ProgressBarUtils
import app.ui.extensions.loadImage
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.layoutbinding.CardRowBinding
import timber.log.Timber
import app.nav.getQueryParameterOrEmpty
import resources.StringRes
import app.logging.BitmapUtils
import app.logging.PicturePaths
import util.ShareUtils
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ShareBucketActivity : ShareBucketBaseActivity() {
    @Inject
    lateinit var userRepository: UserRepository

    private lateinit var binding: CardRowBinding

    companion object {
        private fun ShareBucketActivity.readTitle(): String {
            // The exception fires only when the elvis sees null, which happens at least when the
            // intent carries no data URI.
            return intent.data?.getQueryParameterOrEmpty("bucket-title")
                ?: throw IllegalStateException("Title should not be empty")
        }

        private fun ShareBucketActivity.readUuid(): String {
            return intent.data?.getQueryParameterOrEmpty("bucket-uuid")
                ?: throw IllegalStateException("Uuid should not be empty")
        }

        private fun ShareBucketActivity.readDescription(): String? {
            // Unlike title and uuid, a missing data URI yields null here instead of an exception.
            return intent.data?.getQueryParameterOrEmpty("bucket-description")
        }

        private fun ShareBucketActivity.readImage(): String? {
            return intent.data?.getQueryParameterOrEmpty("bucket-image")
        }
    }

    /**
     * Lazy delegation defers the intent read until first use, because an activity's intent is not
     * yet attached while its fields are initialised.
     */
    private val bucketUuid: String by lazy { readUuid() }
    private val bucketTitle: String by lazy { readTitle() }
    private val bucketDescription: String? by lazy { readDescription() }
    private val bucketImage: String? by lazy { readImage() }

    private fun shareBucketText() {
        ShareUtils.shareText(this, userRepository.getCurrentUserId(),
            bucketTitle, bucketDescription ?: "")
    }

    /**
     * Bridges the callback-based capture into a suspend call: a null bitmap becomes an exception,
     * so the caller's try/catch handles it like any other share failure.
     */
    private suspend fun captureCardBitmap(): Bitmap = suspendCancellableCoroutine {
        val cardView = binding.card

        ProgressBarUtils.captureBitmap(cardView, window) { bm ->
            if (bm != null) {
                it.resume(bm)
            } else {
                it.resumeWithException(Exception("Cannot generate the share photo"))
            }
        }
    }

    private fun shareBucketImage() {
        lifecycleScope.launch {
            try {
                // Capture runs on the main thread because it reads the card view.
                val bitmap = withContext(Dispatchers.Main)
                { captureCardBitmap() }

                val sharePath = withContext(Dispatchers.Main) {
                    // The path is derived from the bucket uuid, so sharing the same bucket again
                    // reuses the same file path.
                    val path = PicturePaths.shareFilePath(this@ShareBucketActivity, bucketUuid)
                    BitmapUtils.saveBitmap(path, bitmap)
                    return@withContext path
                }

                val file = File(sharePath)
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws and the catch below reports the failure.
                val uri = FileProvider.getUriForFile(this@ShareBucketActivity,
                    "com.ixvevo.bucketlist.fileprovider", file)

                val sendIntent = Intent(Intent.ACTION_SEND)
                    .setType("image/jpg").putExtra(Intent.EXTRA_STREAM, uri)

                val chooserIntent = Intent.createChooser(sendIntent, getString(StringRes.shareTitle))
                startActivity(chooserIntent)
            } catch (e: Exception) {
                Timber.tag("ShareBucketActivity")
                    .e(e, "Share bucket failed")
                showErrorMessage(StringRes.shareFailed)
            }
        }
    }

    private fun showShareDialog() {
        ChoiceDialog.Builder(this)
            .setTitle(StringRes.shareTitle)
            .setPositiveButton(StringRes.shareAsImage)
            .setNeutralButton(StringRes.shareAsText)
            .setListener(object : ChoiceDialog.Listener {
                // The click is logged first, then run invokes the share on the logger's return
                // value.
                override fun onNeutral() = ClickLogger.logClick("ShareBucketActivity",
                    "share_bucket_neutral").run { shareBucketText() }
                override fun onPositive() = ClickLogger.logClick("ShareBucketActivity",
                    "share_bucket_positive").run { shareBucketImage() }
            })
            .build()
            .show()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun initViews() {
        setSupportActionBar(binding.toolbar)
        // The toolbar label is blanked; the card text shows the title instead.
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // These are the first reads of the lazy fields, so a missing data URI makes onCreate throw
        // here.
        binding.text0.text = bucketTitle
        binding.text1.text = bucketDescription

        // An image is loaded only when the bucket-image parameter resolves to non-null.
        bucketImage?.let {
            loadImage(binding.image0, it)
        }

        // The method reference matches View.OnClickListener, whose single method takes the clicked
        // View.
        binding.button.setOnClickListener(::onShareClick)
    }

    private fun onShareClick(view: View) {
        ClickLogger.logClick("ShareBucketActivity", "btn_share")
        showShareDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initViews and before any share path reads
        // binding.card.
        binding = CardRowBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        initViews()
    }
}
