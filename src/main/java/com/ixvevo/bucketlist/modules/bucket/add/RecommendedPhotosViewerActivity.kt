/*
 * Shows recommended photos in a swipeable pager that starts at a requested photo, and lets the
 * user pick the photo on screen as a feature image. The photos, the starting photo id and the item
 * uuid arrive as intent extras built by newIntent, and they are read from the intent again on each
 * access. Selecting a photo downloads its regularUrl to the uuid's feature image path and reports
 * the download to the injected service. It then returns that path under EXTRA_PHOTO_PATH with
 * RESULT_OK.
 */
package com.ixvevo.bucketlist.modules.bucket.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.base.BaseActivityV2
import com.ixvevo.bucketlist.entities.RecommendPhoto
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.services.UnsplashService
import com.ixvevo.bucketlist.utils.BucketUtils
import com.ixvevo.bucketlist.utils.FileUtils
import dagger.android.AndroidInjection
import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_recommend_photo_viewer.*
import timber.log.Timber

class RecommendedPhotosViewerActivity : BaseActivityV2() {

    companion object {

        private const val TAG = "RecommendedPhotosViewer"

        private const val EXTRA_UUID = "uuid"
        private const val EXTRA_PHOTO_ID = "photo-id"
        private const val EXTRA_PHOTOS = "photos"

        const val EXTRA_PHOTO_PATH = "path"

        /**
         * Copies the caller's list into an ArrayList for the extra. uuid defaults to empty when
         * not given.
         */
        fun newIntent(context: Context, uuid: String = "",
                      photoId: String, photos: MutableList<RecommendPhoto>): Intent {
            return Intent(context, RecommendedPhotosViewerActivity::class.java)
                .putExtra(EXTRA_UUID, uuid)
                .putExtra(EXTRA_PHOTO_ID, photoId)
                .putExtra(EXTRA_PHOTOS, ArrayList(photos))
        }
    }

    @Inject
    lateinit var schedulers: SchedulersProvider

    @Inject
    lateinit var unsplashService: UnsplashService

    private val photoId: String
        get() = intent.getStringExtra(EXTRA_PHOTO_ID) ?: ""

    private val photos: List<RecommendPhoto>
        get() = intent.getParcelableArrayListExtra(EXTRA_PHOTOS)

    private val uuid: String
        get() = intent.getStringExtra(EXTRA_UUID) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, the order Dagger's Android injection expects for
        // activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_photo_viewer)
        setUpToolbar()

        val adapter = RecommendedPhotosPagerAdapter(this, photos)
        // With clipToPadding off and the large side padding set below, the neighbouring pages show
        // at the left and right edges.
        view_pager_photos.clipToPadding = false

        val padding = resources.getDimension(R.dimen.spacing_huge).toInt()
        view_pager_photos.setPadding(padding, 0, padding, 0)
        view_pager_photos.adapter = adapter

        // If no photo has the requested id, including the empty default, the pager stays on the
        // first page.
        val position = photos.indexOfFirst { it.id == photoId }
        if (position != -1) view_pager_photos.currentItem = position

        btn_select.setOnClickListener {
            UserInteractions.logClick(TAG, "btn_select")
            val index = view_pager_photos.currentItem
            // Reads the adapter's list at the pager's current index, so the chosen photo is
            // whichever page is centred when the button is tapped.
            val recommendPhoto = adapter.photos[index]
            downloadPhoto(recommendPhoto)
        }
    }

    private fun setUpToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun downloadPhoto(recommendPhoto: RecommendPhoto) {
        progress(R.string.downloading_photo)
        val featureImagePathV2 = BucketUtils.getFeatureImagePathV2(this, uuid)
        // The file download runs first, and trackDownload is subscribed only after it completes,
        // so a failed download is never reported. Subscription happens on the io scheduler and
        // results are observed on the ui scheduler.
        Completable.fromAction {
            FileUtils.download(recommendPhoto.regularUrl, featureImagePathV2)
        }.andThen(unsplashService.trackDownload(recommendPhoto.id))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PHOTO_PATH, featureImagePathV2))
                finish()
            }, {
                error(getString(R.string.download_photo_failed))
                Timber.tag(TAG).e(it, "Download recommended photo failed")
            })
    }

}
