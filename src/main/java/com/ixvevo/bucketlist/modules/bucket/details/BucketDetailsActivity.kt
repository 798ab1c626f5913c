/*
 * Shows one bucket's details, picked by the uuid in the launching intent, and hands every edit to
 * a BucketDetailsPresenter built and attached in onCreate. onResume asks the presenter to load the
 * bucket again, and bindBucket, updateAchieveButton, the progress methods and the bind* methods
 * form the view side that redraws the screen. Edits from the pager pages arrive through the
 * BucketInfoView and BucketProgressView listener callbacks, which open a picker or dialog and pass
 * the chosen value to the presenter. The category load is the only subscription made here; it is
 * held in a CompositeDisposable that is disposed in onDestroy.
 */
package com.ixvevo.bucketlist.modules.bucket.details

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.base.BaseFullScreenActivity
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.entities.TodoItem
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.modules.bucket.add.AddBucketActivity
import com.ixvevo.bucketlist.modules.share.ShareBucketActivity
import com.ixvevo.bucketlist.modules.todolist.BucketTodoListActivity
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.CategoryRepository
import com.ixvevo.bucketlist.repositories.InspirationRepository
import com.ixvevo.bucketlist.usecases.category.LoadAllCategoriesUseCase
import com.ixvevo.bucketlist.utils.ActionUtils
import com.ixvevo.bucketlist.utils.DialogUtils
import com.ixvevo.bucketlist.utils.SlidingDialogUtils
import com.ixvevo.bucketlist.views.dialogs.AlertDialog
import com.ixvevo.bucketlist.views.dialogs.CategoriesSlidingDialog
import com.rd.animation.type.AnimationType
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable

import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_bucket_details.*

import timber.log.Timber

class BucketDetailsActivity : BaseFullScreenActivity(), BucketInfoView.Listener, BucketProgressView.Listener {

    @Inject
    lateinit var bucketRepository: BucketRepository
    @Inject
    lateinit var categoryRepository: CategoryRepository
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics
    @Inject
    lateinit var firebaseAuthentication: FirebaseAuthentication
    @Inject
    lateinit var firebaseStorageHelper: FirebaseStorageHelper
    @Inject
    lateinit var inspirationRepository: InspirationRepository
    @Inject
    lateinit var loadAllCategories: LoadAllCategoriesUseCase
    @Inject
    lateinit var schedulers: SchedulersProvider

    /**
     * Holds subscriptions started by this activity, currently only the category load, so onDestroy
     * can dispose them before their callbacks reach a destroyed screen.
     */
    private val disposables = CompositeDisposable()

    private lateinit var uuid: String
    /**
     * Only the most recent dialog from showProgress is kept, so a second show before hideProgress
     * replaces the reference and only the newer dialog is dismissed.
     */
    private var progressDialog: Dialog? = null
    private lateinit var presenter: BucketDetailsPresenter
    private lateinit var rxPermissions: RxPermissions
    /**
     * Set only when bindBucket receives a non-null bucket, so the bind* methods check
     * isInitialized before using it.
     */
    private lateinit var pagerAdapter: BucketDetailsPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the lateinit fields are set before they are passed to the
        // presenter below.
        EvleniaApp.component().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bucket_details)
        rxPermissions = RxPermissions(this)

        setUpToolbar()
        presenter = BucketDetailsPresenter(inspirationRepository, firebaseStorageHelper, firebaseAuthentication, firebaseAnalytics, bucketRepository)
        presenter.attach(this)

        uuid = intent.getStringExtra(EXTRA_BUCKET_UUID)
        btn_achieve.setOnClickListener {
            UserInteractions.logClick(TAG, "btn_achieve")
            presenter.updateAchieveStatus()
        }
        view_pager_bucket_info.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A zero offset, reported when a page is at rest, is not forwarded, so the image
                // keeps the last in-between value rather than jumping back.
                if (positionOffset != 0f) {
                    img_feature_image.offset = positionOffset
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })
        page_indicator.animationType = AnimationType.DROP
    }

    private fun bindFeatureImage(path: String) {
        // Loads the image as a bitmap with no transformation and skips both memory and disk
        // caches, so every bind reads the path again instead of a cached copy.
        GlideApp.with(this)
                .asBitmap()
                .load(path)
                .dontTransform()
                .placeholder(R.drawable.bg_login)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img_feature_image)
    }

    private fun setUpToolbar() {
        setSupportActionBar(toolbar)
        // The title is cleared so the toolbar shows only the up arrow and the menu.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_bucket_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit -> {
                UserInteractions.logClick(TAG, "action_edit")
                startActivity(AddBucketActivity.newIntent(this, uuid))
            }
            R.id.action_share -> {
                UserInteractions.logClick(TAG, "action_share")
                val bucket = presenter.bucket
                // Shares the bucket the presenter holds, passing its id, title, description and
                // feature image location.
                startActivity(ShareBucketActivity.newIntent(this, bucket.uuid, bucket.title, bucket.description, bucket.getFeatureImageLocation(this)))
                firebaseAnalytics.logEvent("b_share_bucket", null)
            }
            R.id.action_delete -> {
                UserInteractions.logClick(TAG, "action_delete")
                showDeleteDialog()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showDeleteDialog() {
        AlertDialog(this, R.string.confirmation, R.string.confirm_delete_bucket, positiveButton = R.string.delete, positiveClick = {
            presenter.deleteBucket()
        }, negativeButton = R.string.cancel).show()
    }

    override fun onEditPrivacyClicked() {
        // The first action makes the bucket public and the second makes it private.
        SlidingDialogUtils.createPrivacyDialog(this, {
            // Public
            presenter.updatePrivacy(true)
        }, {
                    // Private
                    presenter.updatePrivacy(false)
                }).show()
    }

    override fun onEditCategoryClicked() {
        // The current category uuid, null if the bucket has none, is passed in; the result pair
        // holds all category infos and the selected category, loaded on the io scheduler and
        // delivered on the ui scheduler.
        val disposable = loadAllCategories.execute(presenter.bucket.category?.uuid)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ pair ->
                    val (categoryInfos, selectedCategory) = pair
                    // The dialog lists the plain categories taken from the infos and reports the
                    // user's pick to the presenter.
                    CategoriesSlidingDialog(this, sharedPrefs, categoryInfos.map { it.category }, selectedCategory, {
                        presenter.updateCategory(it)
                    }).show()
                }, { e ->
                    error(R.string.load_categories_failed)
                    Timber.tag(TAG).e(e, "Load categories failed")
                })
        disposables.add(disposable)
    }

    override fun onEditDateClicked(isTargetDate: Boolean) {
        // One date picker serves both dates; isTargetDate decides whether the picked date becomes
        // the target or the achieved date.
        DialogUtils.createDatePickerDialog(this) {
            if (isTargetDate) {
                presenter.updateTargetDate(it)
            } else {
                presenter.updateAchievedDate(it)
            }
        }.show()
    }

    override fun onEditFeatureImageClicked() {
        // Choosing a new image checks permission and opens the gallery with RC_GALLERY, whose
        // result comes back through onActivityResult; the other action removes the current image.
        SlidingDialogUtils.createFeatureImageDialog(this, {
            // Select new image
            ActionUtils.checkAndLaunchGallery(rxPermissions, this,
                    R.string.select_new_feature_image, RC_GALLERY)
        }, {
                    presenter.removeFeatureImage()
                }).show()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        presenter.loadBucket(uuid)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing and detaching here stops late results from touching this view; an open
        // progress dialog is dismissed so it does not outlive the activity.
        disposables.dispose()
        presenter.detach()
        progressDialog?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful gallery pick with data is handled; a cancelled pick or any other
        // request code is ignored, and data.data is the chosen image Uri.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == RC_GALLERY) {
            presenter.updateFeatureImage(data.data)
        }
    }

    fun bindBucket(bucket: Bucket?) {
        if (bucket != null) {
            // A new adapter is built on each bind, so every reload replaces the pages with the
            // fresh bucket.
            pagerAdapter = BucketDetailsPagerAdapter(this, bucket, this, this)
            view_pager_bucket_info.adapter = pagerAdapter
            bindFeatureImage(bucket.getFeatureImageLocation(this))
            updateAchieveButton(bucket.isAchieved)
        } else {
            error(R.string.load_bucket_failed)
            // With no bucket the error is shown and the activity closes half a second later.
            Handler().postDelayed({ finish() }, 500)
        }
    }

    fun updateAchieveButton(isAchieved: Boolean) {
        // An achieved bucket shows the unachieve text and background, so the same button toggles
        // the status either way.
        val text = if (isAchieved) R.string.unachieve else R.string.achieve
        val bgResource = if (isAchieved) R.drawable.bg_btn_unachieve else R.drawable.bg_btn_achieve
        btn_achieve.setText(text)
        btn_achieve.setBackgroundResource(bgResource)
    }

    fun showProgress(messageId: Int) {
        // The dialog has an empty title and shows only the given message.
        progressDialog = ProgressDialog.show(this, "", getString(messageId))
    }

    fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun onAddTodoListButtonClicked(todoList: List<TodoItem>) {
        startActivity(BucketTodoListActivity.newIntent(this, uuid, todoList))
    }

    override fun onTodoItemCheckChanged(todoItem: TodoItem) {
        presenter.updateTodoItem(todoItem)
    }

    fun bindCategory(category: Category?) {
        // Before the first successful bind there is no adapter, so the update is dropped; the next
        // reload draws the current value anyway.
        if (::pagerAdapter.isInitialized) {
            pagerAdapter.bindCategory(category)
        }
    }

    fun bindPrivacy(isPublic: Boolean) {
        if (::pagerAdapter.isInitialized) {
            pagerAdapter.bindPrivacy(isPublic)
        }
    }

    fun bindTargetDate(date: Date?) {
        if (::pagerAdapter.isInitialized) {
            pagerAdapter.bindTargetDate(date)
        }
    }

    fun bindAchievedDate(date: Date?) {
        if (::pagerAdapter.isInitialized) {
            pagerAdapter.bindAchievedDate(date)
        }
    }

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the gallery result.
         */
        private const val RC_GALLERY = 840
        private const val EXTRA_BUCKET_UUID = "bucket-uuid"
        private const val TAG = "BucketDetailsActivity"

        /**
         * Builds the intent carrying the bucket uuid that onCreate reads back.
         */
        fun newIntent(context: Context, bucketUuid: String): Intent {
            val intent = Intent(context, BucketDetailsActivity::class.java)
            intent.putExtra(EXTRA_BUCKET_UUID, bucketUuid)
            return intent
        }
    }
}
