package com.ixvevo.bucketlist.modules.bucket.add

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.base.BaseActivityV2
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.database.firebase.FirebaseStorageHelper
import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.entities.RecommendPhoto
import com.ixvevo.bucketlist.entities.TodoItem
import com.ixvevo.bucketlist.extensions.makeSingleLineAutoWrap
import com.ixvevo.bucketlist.extensions.visible
import com.ixvevo.bucketlist.listeners.AppBarStateChangeListener
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.modules.todolist.BucketTodoListActivity
import com.ixvevo.bucketlist.repositories.BucketRepository
import com.ixvevo.bucketlist.repositories.InspirationRepository
import com.ixvevo.bucketlist.repositories.RecommendPhotoRepository
import com.ixvevo.bucketlist.usecases.bucket.UpdateBucketFeatureImageUseCaseImpl
import com.ixvevo.bucketlist.usecases.category.LoadAllCategoriesUseCase
import com.ixvevo.bucketlist.utils.ActionUtils
import com.ixvevo.bucketlist.utils.BucketUtils
import com.ixvevo.bucketlist.utils.DateTimeUtils
import com.ixvevo.bucketlist.utils.DeviceUtils
import com.ixvevo.bucketlist.utils.DialogUtils
import com.ixvevo.bucketlist.utils.FileUtils
import com.ixvevo.bucketlist.utils.SlidingDialogUtils
import com.ixvevo.bucketlist.views.HorizontalEvenSpaceItemDecoration
import com.ixvevo.bucketlist.views.dialogs.SelectCategorySpaceItemDecoration
import com.ixvevo.bucketlist.views.dialogs.SlidingDialog
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.UUID

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_add_bucket.*

import timber.log.Timber

class AddBucketActivity : BaseActivityV2() {

    @Inject
    lateinit var bucketRepository: BucketRepository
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
    lateinit var photoRepository: RecommendPhotoRepository
    @Inject
    lateinit var schedulers: SchedulersProvider

    /**
     * Assigned only in bindCategories; createOrUpdateBucket and bindBucket read it, so calling
     * either before bindCategories throws UninitializedPropertyAccessException.
     */
    private lateinit var categoriesAdapter: SelectCategoriesAdapter
    /**
     * Built on the first showDatePicker call and reused afterwards, so the dialog is only created
     * once.
     */
    private var datePicker: Dialog? = null
    /**
     * Holds the gallery-image subscriptions so onDestroy can cancel any still running.
     */
    private val disposables = CompositeDisposable()
    private var progressDialog: Dialog? = null
    private lateinit var rxPermissions: RxPermissions
    private lateinit var presenter: AddBucketPresenter
    /**
     * Id of the bucket being edited, or a generated one for a new bucket; empty only until
     * onCreate fills it.
     */
    private var uuid: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, as are request codes not listed
        // here.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                RC_GALLERY -> {
                    data.data?.let { selectedImageUri ->
                        handleSelectedImageFromGallery(selectedImageUri)
                    }
                }
                RC_RECOMMEND_PHOTO -> {
                    // The viewer must return a "path" extra; a missing one throws at the !!
                    // assertion.
                    val featureImagePath = data.getStringExtra("path")!!
                    bindFeatureImage(featureImagePath)
                }
                RC_TODO_LIST -> {
                    val todoList = data.getParcelableArrayListExtra<TodoItem>("todo-list")!!
                    handleTodoList(todoList)
                }
            }
        }
    }

    /**
     * Runs the feature-image use case for the current uuid on the io scheduler and binds the
     * returned path on the main thread. On failure, the message, if any, is shown and the error
     * logged.
     */
    private fun handleSelectedImageFromGallery(selectedImageUri: Uri) {
        UpdateBucketFeatureImageUseCaseImpl(this, bucketRepository)
            .execute(uuid, selectedImageUri)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ path ->
                bindFeatureImage(path)
            }, { error ->
                error.message?.let { message -> this@AddBucketActivity.error(message) }
                Timber.tag(TAG).e(error, "Update bucket feature image failed")
            }).let { disposables.add(it) }
    }

    /**
     * The label shows the count, e.g. a three-item list formats number_todo_list_item with 3. The
     * list itself is parked in the view's tag, where createOrUpdateBucket and launchTodoList read
     * it back.
     */
    private fun handleTodoList(todoList: ArrayList<TodoItem>) {
        tv_todo_list.setValue(getString(R.string.number_todo_list_item, todoList.size))
        tv_todo_list.tag = todoList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are ready for anything the
        // base class does during creation.
        EvleniaApp.component().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_bucket)
        uuid = getUuid(intent)
        // An empty id means a new bucket, so a fresh id is generated; after recreation
        // onRestoreInstanceState overwrites it with the saved one.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
        }

        rxPermissions = RxPermissions(this)

        presenter = AddBucketPresenter(
            bucketRepository,
            photoRepository,
            firebaseAuthentication,
            inspirationRepository,
            firebaseStorageHelper,
            firebaseAnalytics,
            loadAllCategories,
            schedulers
        )
        presenter.attach(this)

        setupToolbar()
        setUpClickListeners()

        rv_recommend_photos.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val spaceItemDecoration = HorizontalEvenSpaceItemDecoration(resources.getDimension(R.dimen.spacing_normal).toInt())
        rv_recommend_photos.addItemDecoration(spaceItemDecoration)

        et_bucket_name.imeOptions = EditorInfo.IME_ACTION_NEXT
        et_bucket_name.makeSingleLineAutoWrap(3)
        // Once the title loses focus, fetch photo suggestions for it
        et_bucket_name.setOnFocusChangeListener { _, hasFocus ->
            val recommendName = et_bucket_name.text.toString().trim()
            // Suggestions are requested only when focus leaves a non-blank, trimmed title.
            if (!hasFocus && recommendName.isNotEmpty()) {
                presenter.loadRecommendedPhotos(recommendName)
            }
        }

        et_bucket_description.imeOptions = EditorInfo.IME_ACTION_DONE
        et_bucket_description.makeSingleLineAutoWrap(4)

        // Passes the raw intent extras rather than uuid, so a generated id still reaches the
        // presenter as empty and it loads in new-bucket mode.
        presenter.loadBucket(getUuid(intent), getCategoryUuid(intent))
    }

    override fun onDestroy() {
        // Pending subscriptions are cancelled before teardown; the presenter is detached last.
        disposables.dispose()
        super.onDestroy()
        presenter.detach()
    }

    /**
     * Memory and disk caching are both skipped, so a file rewritten at the same path is reloaded
     * instead of served from cache.
     */
    private fun bindFeatureImage(path: String) {
        GlideApp.with(this)
            .asBitmap()
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .centerCrop()
            .placeholder(R.drawable.bg_login)
            .into(img_feature_image)
    }

    /**
     * Collects the form and hands it to the presenter. Privacy and status are derived by comparing
     * the displayed text with the string resources. The single date field goes to one slot by
     * status: with Achieved shown, it becomes achievedDate and targetDate is null; with Active it
     * is the other way round.
     */
    private fun createOrUpdateBucket() {
        val updateName = et_bucket_name.text.toString()
        val updateDescription = et_bucket_description.text.toString()
        val selectCategory = categoriesAdapter.selectedCategory
        val isPublic = tv_privacy.getValue() == getString(R.string.privacy_public)
        val isAchieved = tv_status.getValue() == getString(R.string.achieved)
        val date = DateTimeUtils.stringToDate(tv_date.getValue())
        val targetDate = if (isAchieved) null else date
        val achievedDate = if (isAchieved) date else null
        // The cast yields null when no list has been stored yet, which is then sent as an empty
        // list.
        val todoList = tv_todo_list.tag as? ArrayList<TodoItem>

        // Validation runs after all fields are read; an empty title marks the field and nothing is
        // saved or logged.
        if (updateName.isEmpty()) {
            et_bucket_name.error = getString(R.string.title_required)
            return
        }

        presenter.createOrUpdateBucket(
            uuid,
            updateName,
            updateDescription,
            selectCategory,
            isAchieved,
            targetDate,
            achievedDate,
            todoList ?: arrayListOf(),
            isPublic)

        // The recent category is only remembered when one is selected.
        if (selectCategory != null) {
            sharedPrefs.setRecentCategory(selectCategory.uuid)
        }

        // The event is chosen by whether the intent carried an id, not by the possibly generated
        // uuid.
        if (getUuid(intent).isEmpty()) {
            firebaseAnalytics.logEvent("b_add_bucket", null)
        } else {
            firebaseAnalytics.logEvent("b_edit_bucket", null)
        }
    }

    private fun getCategoryUuid(intent: Intent): String {
        // A missing extra becomes an empty string, which callers treat as no category.
        return intent.getStringExtra(EXTRA_CATEGORY_ID) ?: ""
    }

    private fun getUuid(intent: Intent): String {
        // Empty here is the new-bucket signal used by the toolbar title, analytics and loading.
        return intent.getStringExtra(EXTRA_UUID) ?: ""
    }

    private fun launchTodoList() {
        // Sends the stored list, or an empty one if none is stored; the edited list returns under
        // RC_TODO_LIST.
        val todoList = tv_todo_list.tag as? List<TodoItem>
        startActivityForResult(
            BucketTodoListActivity.newIntent(this, uuid, todoList.orEmpty()),
            RC_TODO_LIST
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the id saved by onSaveInstanceState, so a generated id stays stable across
        // rotation and files keyed by it stay reachable.
        uuid = savedInstanceState?.getString(ARG_GENERATED_UUID) ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_GENERATED_UUID, uuid)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setDateValue(date: Long) {
        // The value is read as epoch milliseconds; zero or negative means no date, shown as
        // not_set.
        if (date > 0) {
            tv_date.setValue(DateTimeUtils.dateToString(Date(date)))
        } else {
            tv_date.setValue(R.string.not_set)
        }
    }

    private fun setDateVisibility(isAchieved: Boolean) {
        // The same row serves both dates; only its label and icon follow the status.
        tv_date.setLabel(if (isAchieved) R.string.achieved_date else R.string.target_date)
        tv_date.setIcon(if (isAchieved) R.drawable.ic_checked else R.drawable.ic_target)
    }

    private fun setUpClickListeners() {
        btn_add.setOnClickListener {
            UserInteractions.logClick(TAG, "btn_add")
            createOrUpdateBucket()
        }

        tv_date.setOnClickListener {
            UserInteractions.logClick(TAG, "tv_date")
            showDatePicker()
        }
        tv_privacy.setOnClickListener {
            UserInteractions.logClick(TAG, "tv_privacy")
            showPrivacyPicker()
        }
        icon_add_image.setOnClickListener {
            UserInteractions.logClick(TAG, "icon_add_image")
            showFeatureImageDialog()
        }
        tv_status.setOnClickListener {
            UserInteractions.logClick(TAG, "tv_status")
            showStatusPicker()
        }
        tv_todo_list.setOnClickListener {
            UserInteractions.logClick(TAG, "tv_todo_list")
            launchTodoList()
        }
    }

    private fun setupToolbar() {
        val typeface = ResourcesCompat.getFont(this, R.font.raleway_bold)
        collapsing_toolbar.setCollapsedTitleTypeface(typeface)
        collapsing_toolbar.setExpandedTitleTypeface(typeface)
        // A transparent expanded title leaves the title visible only once the bar collapses.
        collapsing_toolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.transparent))

        val isNew = getUuid(intent).isEmpty()
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The title follows the intent extra: Add for an empty id, Edit otherwise.
        supportActionBar?.setTitle(if (isNew) R.string.add_bucket else R.string.edit_bucket)

        app_bar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
                // Fade the add-image icon out as the app bar collapses
                val alpha = 1 - (abs(verticalOffset) * 1f / appBarLayout.totalScrollRange)
                icon_add_image.alpha = alpha
            }
        })
    }

    private fun showDatePicker() {
        // The keyboard is hidden first so it does not cover the dialog.
        DeviceUtils.hideSoftKeyboard(this)
        if (datePicker == null) {
            datePicker = DialogUtils.createDatePickerDialog(this) { date ->
                tv_date.setValue(DateTimeUtils.dateToString(date, "MMM dd, yyyy"))
            }
        }
        datePicker?.show()
    }

    private fun showFeatureImageDialog() {
        // First callback: picking from the gallery, with its result returning under RC_GALLERY.
        // Second callback: deleting this uuid's feature image file and restoring the placeholder.
        SlidingDialogUtils.createFeatureImageDialog(this, {
            ActionUtils.checkAndLaunchGallery(rxPermissions, this, R.string.select_new_feature_image, RC_GALLERY)
        }, {
            FileUtils.deleteFile(BucketUtils.getFeatureImage(this, uuid))
            img_feature_image.setImageResource(R.drawable.bg_login)
        }).show()
    }

    private fun showPrivacyPicker() {
        // First callback sets public, second private; only the displayed text is later compared by
        // createOrUpdateBucket.
        SlidingDialogUtils.createPrivacyDialog(this, {
            tv_privacy.setIcon(R.drawable.ic_public)
            tv_privacy.setValue(R.string.privacy_public)
        }, {
            tv_privacy.setIcon(R.drawable.ic_lock)
            tv_privacy.setValue(R.string.privacy_private)
        }).show()
    }

    private fun showStatusPicker() {
        // Positive means Active and negative means Achieved; each choice updates both the status
        // row and the date row's label.
        SlidingDialog.Builder(this)
            .setPositiveText(R.string.active)
            .setNegativeText(R.string.achieved)
            .setNegativeTextColor(R.color.md_green_800)
            .setListener(object : SlidingDialog.VoidSlidingDialogListener() {
                override fun onNegativeOptionSelected() {
                    updateStatusUi(true)
                    setDateVisibility(true)
                }

                override fun onPositiveOptionSelected() {
                    updateStatusUi(false)
                    setDateVisibility(false)
                }
            })
            .build()
            .show()
    }

    private fun updateStatusUi(isAchieved: Boolean) {
        tv_status.setIcon(if (isAchieved) R.drawable.ic_achieve else R.drawable.ic_close)
        tv_status.setValue(if (isAchieved) R.string.achieved else R.string.active)
    }

    /**
     * A null bucket means nothing to edit, so only the button label changes. Otherwise every field
     * is filled, which requires bindCategories to have run first.
     */
    fun bindBucket(bucket: Bucket?) {
        if (bucket != null) {
            et_bucket_name.setText(bucket.title)
            et_bucket_description.setText(bucket.description)
            categoriesAdapter.updateSelectedCategory(bucket.category)
            bindFeatureImage(bucket.getFeatureImageLocation(this))
            updateStatusUi(bucket.isAchieved)
            setDateVisibility(bucket.isAchieved)
            // Shows the date that matches the status, mirroring how createOrUpdateBucket splits it
            // when saving.
            setDateValue(if (bucket.isAchieved) bucket.achievedDate else bucket.targetDate)
            // Copied into an ArrayList because handleTodoList stores that type, which the later
            // casts expect.
            handleTodoList(ArrayList(bucket.todoList))
            btn_add.setText(R.string.update)
        } else {
            btn_add.setText(R.string.create)
        }
    }

    fun bindCategories(categories: List<Category>, selectedCategory: Category?) {
        // The callback only hides the keyboard; the chosen category is read later from
        // selectedCategory.
        categoriesAdapter = SelectCategoriesAdapter(
            this,
            sharedPrefs,
            categories.toMutableList(),
            selectedCategory
        ) {
            DeviceUtils.hideSoftKeyboard(this)
        }
        rv_categories.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_categories.addItemDecoration((SelectCategorySpaceItemDecoration(this)))
        rv_categories.adapter = categoriesAdapter
    }

    fun bindRecommendedPhotos(photos: List<RecommendPhoto>) {
        // Tapping a photo opens the viewer with the whole list and the tapped id. The chosen path
        // returns under RC_RECOMMEND_PHOTO.
        val recommendedPhotosAdapter = RecommendedPhotosAdapter(this, photos.toMutableList()) { photo ->
            run {
                startActivityForResult(
                    RecommendedPhotosViewerActivity.newIntent(this, uuid, photo.id, photos.toMutableList()), RC_RECOMMEND_PHOTO)
            }
        }
        // The list is made visible here, when suggestions first arrive.
        rv_recommend_photos.visible()
        rv_recommend_photos.adapter = recommendedPhotosAdapter
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    fun showProgressDialog() {
        // Indeterminate and not cancelable; the reference is replaced on each call, so
        // dismissProgressDialog closes only the latest one.
        progressDialog = ProgressDialog
            .show(this, null, getString(R.string.updating_bucket_data), true, false)
    }

    companion object {

        private const val TAG = "AddBucketActivity"

        /**
         * Request codes only need to differ from each other; onActivityResult routes results by
         * them.
         */
        private const val RC_GALLERY = 832
        private const val RC_TODO_LIST = 245
        private const val RC_RECOMMEND_PHOTO = 925

        private const val EXTRA_UUID = "uuid"
        private const val EXTRA_CATEGORY_ID = "category-uuid"

        /**
         * Saved-state key for uuid, including a freshly generated one.
         */
        private const val ARG_GENERATED_UUID = "generated-uuid"


        /**
         * With the default empty uuid the screen opens in new-bucket mode; a non-empty uuid opens
         * that bucket for editing.
         */
        fun newIntent(context: Context, uuid: String = "", categoryId: String = ""): Intent {
            return Intent(context, AddBucketActivity::class.java)
                .putExtra(EXTRA_UUID, uuid)
                .putExtra(EXTRA_CATEGORY_ID, categoryId)

        }
    }
}
