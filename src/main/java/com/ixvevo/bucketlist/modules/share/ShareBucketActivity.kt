/*
 * Shows one bucket's title, description and feature image, which arrive as intent extras, and lets
 * the user share the bucket. newIntent writes the extras, and the lazy properties read them back
 * on first use. The share button opens a SlidingDialog: its positive option shares a rendered
 * image of the details layout, and its neutral option shares a text message carrying a short
 * Firebase Dynamic Link. The image share is an RxJava chain whose Disposable is kept in shareTask
 * and disposed in onDestroy; the link share uses task listeners instead.
 */
package com.ixvevo.bucketlist.modules.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.base.BaseFullScreenActivity
import com.ixvevo.bucketlist.extensions.convertToBitmap
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.utils.BitmapUtils
import com.ixvevo.bucketlist.utils.BucketUtils
import com.ixvevo.bucketlist.views.dialogs.SlidingDialog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_share_bucket.*
import java.io.File
import timber.log.Timber

class ShareBucketActivity : BaseFullScreenActivity() {

    /**
     * Each extra is read once, on first access. A missing extra yields null, which is why all four
     * properties are nullable.
     */
    private val uuid: String? by lazy {
        intent.getStringExtra(EXTRA_BUCKET_UUID)
    }

    private val bucketTitle: String? by lazy {
        intent.getStringExtra(EXTRA_BUCKET_TITLE)
    }

    private val description: String? by lazy {
        intent.getStringExtra(EXTRA_BUCKET_DESCRIPTION)
    }

    private val featureImage: String? by lazy {
        intent.getStringExtra(EXTRA_BUCKET_IMAGE)
    }

    /**
     * Holds the image-share subscription so onDestroy can dispose it; it stays null until the
     * photo option is first chosen.
     */
    private var shareTask: Disposable? = null

    private fun setUpToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_bucket)

        //Set up UI
        setUpToolbar()

        tv_name.text = bucketTitle
        tv_description.text = description
        // The placeholder and the error image use the same drawable, so a null or failing image
        // leaves the same background on screen.
        GlideApp.with(this).load(featureImage)
                .error(R.drawable.bg_login)
                .placeholder(R.drawable.bg_login)
                .into(img_feature_image)

        btn_share.setOnClickListener {
            UserInteractions.logClick(TAG, "btn_share")
            showShareBucketDialog()
        }
    }

    private fun shareBucketInfo() {
        // The bucket uuid is appended to the web path to form the deep link that the short link
        // will point to.
        val deepLink = Uri.parse("http://web.example/evlenia/buckets/" + uuid)
        // The short link is built asynchronously and the listeners below run once it is ready. A
        // success that carries no short link is handled the same way as a failure.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder("com.ixvevo.bucketlist")
                        .setMinimumVersion(20050000)
                        .build())
                .buildShortDynamicLink()
                .addOnSuccessListener { shortDynamicLink ->
                    if (shortDynamicLink.shortLink != null) {
                        val shareMsg = getString(R.string.share_bucket_format, bucketTitle, description, shortDynamicLink.shortLink.toString())
                        val shareIntent = Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, shareMsg)

                        // createChooser shows the app picker every time instead of going to a
                        // default handler.
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_bucket_item)))
                    } else {
                        error(R.string.share_bucket_failed)
                    }
                }
                .addOnFailureListener { e ->
                    Timber.tag(TAG).e(e, "Share bucket failed")
                    error(R.string.share_bucket_failed)
                }
    }

    private fun shareBucketPhoto() {
        // Renders the details layout to a bitmap, saves it to the bucket's share path, then emits
        // that path. andThen emits the path only after the save completes, and an error in either
        // step goes to the error handler. subscribeOn runs the capture and the save on an io
        // thread, and observeOn delivers the result on the main thread for startActivity.
        val shareJob = Single.fromCallable {
            layout_bucket_details.convertToBitmap()
        }.flatMap {
            val imgSharePath = BucketUtils.getBucketSharePath(this, uuid)
            BitmapUtils.saveBitmap(imgSharePath, it).andThen(Single.just(imgSharePath))
        }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ savedPath ->
            val photoFile = File(savedPath)
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie in one of its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            val photoURI = FileProvider.getUriForFile(this,
                    "com.ixvevo.bucketlist.fileprovider", photoFile)

            val shareIntent = Intent(Intent.ACTION_SEND)
                    .setType("image/jpg")
                    .putExtra(Intent.EXTRA_STREAM, photoURI)

            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_bucket_item)))
        }, { e ->
            Timber.tag(TAG).e(e, "Share bucket failed")
            error(R.string.share_bucket_failed)
        })
        // Kept so that onDestroy can dispose it and no chooser is started after the activity is
        // gone.
        shareTask = shareJob
    }

    private fun showShareBucketDialog() {
        // The positive option shares the image and the neutral option shares the text link; each
        // choice is logged before it runs.
        val shareDialog = SlidingDialog.Builder(this)
                .setMessage(R.string.share_bucket_item)
                .setPositiveText(R.string.share_as_photo)
                .setNeutralText(R.string.share_as_message)
                .setListener(object : SlidingDialog.VoidSlidingDialogListener() {
                    override fun onPositiveOptionSelected() {
                        UserInteractions.logClick(TAG, "share_bucket_positive")
                        shareBucketPhoto()
                    }

                    override fun onNeutralOptionSelected() {
                        UserInteractions.logClick(TAG, "share_bucket_neutral")
                        shareBucketInfo()
                    }
                }).build()
        shareDialog.show()
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy. The safe call covers the case where no photo share was
        // ever started.
        shareTask?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ShareBucketActivity"

        private const val EXTRA_BUCKET_UUID = "bucket-uuid"
        private const val EXTRA_BUCKET_TITLE = "bucket-title"
        private const val EXTRA_BUCKET_DESCRIPTION = "bucket-description"
        private const val EXTRA_BUCKET_IMAGE = "bucket-image"

        /**
         * Fills the four private extra keys. description and image may be null, and they are then
         * read back as null.
         */
        fun newIntent(context: Context, uuid: String, title: String, description: String?, image: String?): Intent {
            return Intent(context, ShareBucketActivity::class.java)
                    .putExtra(EXTRA_BUCKET_UUID, uuid)
                    .putExtra(EXTRA_BUCKET_TITLE, title)
                    .putExtra(EXTRA_BUCKET_DESCRIPTION, description)
                    .putExtra(EXTRA_BUCKET_IMAGE, image)
        }
    }
}
