/*
 * Create-or-edit screen for a category. It reads an optional uuid from the launching intent, makes
 * a random one when none is given, and hands loading and saving to AddCategoryPresenter, which
 * calls back into the public show, bind and goBack methods. The icon picker and the gallery are
 * started for a result: the chosen icon name is kept in the icon view's tag and read back on save,
 * while a gallery image is written to a file path built from the uuid and then shown. The uuid is
 * saved and restored with instance state so that this path stays the same across recreation, and
 * Rx subscriptions are disposed in onDestroy.
 */
package com.ixvevo.bucketlist.modules.category.add

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.EditorInfo

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.SchedulersProvider
import com.ixvevo.bucketlist.base.BaseActivityV2
import com.ixvevo.bucketlist.database.firebase.FirebaseAuthentication
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.extensions.makeSingleLineAutoWrap
import com.ixvevo.bucketlist.logger.UserInteractions
import com.ixvevo.bucketlist.modules.category.icons.CategoryIconsActivity
import com.ixvevo.bucketlist.repositories.CategoryRepository
import com.ixvevo.bucketlist.utils.ActionUtils
import com.ixvevo.bucketlist.utils.AlertUtils
import com.ixvevo.bucketlist.utils.BitmapUtils
import app.logging.CategoryPaths
import com.ixvevo.bucketlist.utils.DeviceUtils
import com.ixvevo.bucketlist.utils.FileUtils
import com.ixvevo.bucketlist.views.dialogs.SlidingDialog
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.UUID

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_add_category.*

import timber.log.Timber

class AddCategoryActivity : BaseActivityV2() {

    companion object {
        private const val EXTRA_UUID = "EXTRA_UUID"
        private const val ARG_GENERATED_UUID = "generated-uuid"

        /**
         * With a null uuid no extra is added, so onCreate treats the screen as a new category and
         * makes its own uuid.
         */
        fun newIntent(context: Context, uuid: String? = null): Intent {
            val intent = Intent(context, AddCategoryActivity::class.java)
            if (uuid != null) {
                intent.putExtra(EXTRA_UUID, uuid)
            }
            return intent
        }

        private const val RC_CATEGORY_ICON = 4952
        private const val RC_GALLERY = 8384

        private const val TAG = "AddCategoryActivity"
    }

    @Inject
    lateinit var categoryRepo: CategoryRepository

    @Inject
    lateinit var schedulersProvider: SchedulersProvider

    @Inject
    lateinit var firebaseAuthentication: FirebaseAuthentication

    private lateinit var presenter: AddCategoryPresenter
    private lateinit var rxPermissions: RxPermissions
    private var progressDialog: ProgressDialog? = null
    private val disposables = CompositeDisposable()

    /**
     * Empty until onCreate, then the intent's uuid or a generated one; used both for saving and
     * for the feature image file path.
     */
    private var uuid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the repository and schedulers are set by the
        // time the presenter is built below.
        EvleniaApp.component().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_category)

        rxPermissions = RxPermissions(this)

        setSupportActionBar(toolbar)
        title = null

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        et_category_title.imeOptions = EditorInfo.IME_ACTION_DONE
        et_category_title.makeSingleLineAutoWrap(3)

        registerClickEvents()

        uuid = getUuid(intent)
        // With no extra, getUuid gives "" and a random 36-character UUID string such as
        // "3f2a...-..." takes its place.
        if (uuid.isEmpty()) uuid = UUID.randomUUID().toString()

        presenter = AddCategoryPresenter(categoryRepo, schedulersProvider)
        presenter.attach(this)
        // The intent value is read again here, so a new category passes "" rather than the uuid
        // generated above.
        presenter.loadCategory(getUuid(intent))
    }

    private fun getUuid(intent: Intent): String {
        return intent.getStringExtra(EXTRA_UUID) ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
        disposables.dispose()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so the saved uuid replaces the one just generated and the
        // feature image path matches the earlier instance; a bundle without the key gives "".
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results without data are ignored, leaving the icon and image as they
        // were.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            RC_CATEGORY_ICON -> {
                val iconFileName = data.getStringExtra("selected-category-icon")
                handleSelectedIcon(iconFileName)
            }
            RC_GALLERY -> data.data?.let { handleSelectedImageFromGallery(it) }
        }
    }

    /**
     * The name is resolved under the assets "images/" folder, e.g. "star.png" loads
     * "images/star.png", and is stored in the tag for the save button to read.
     */
    private fun handleSelectedIcon(icon: String) {
        val categoryIconBitmap = BitmapUtils.getBitmapFromAsset(assets, "images/$icon")
        img_category_icon.setImageBitmap(categoryIconBitmap)
        img_category_icon.tag = icon
    }

    private fun handleSelectedImageFromGallery(uri: Uri) {
        // This is the same path that bindCategory loads and the remove option deletes, so a new
        // pick overwrites the previous file.
        val destination = CategoryPaths.categoryFilePath(this, uuid)
        disposables.add(BitmapUtils.saveBitmapFromUri(this, uri, destination)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    bindFeatureImage(destination)
                    presenter.updateCategoryModifiedTime()
                }, Consumer {
                    // The alert is shown only when the error has a message, but the failure is
                    // logged either way.
                    it.message?.let { showError(it) }
                    Timber.tag(TAG).e(it, "Save category feature image failed")
                }))
    }

    private fun registerClickEvents() {
        btn_save.setOnClickListener {
            UserInteractions.logClick(TAG, "btn_save")
            DeviceUtils.hideSoftKeyboard(this)
            val categoryTitle = et_category_title.text.toString()
            val categoryIcon = img_category_icon.tag as? String
            val categoryFeatureImage = img_feature_image.tag as? String
            // The icon is null when no icon was ever picked or bound, since the tag is then unset.
            presenter.addOrUpdateCategory(uuid, categoryTitle, categoryIcon)
        }

        img_category_icon.setOnClickListener {
            UserInteractions.logClick(TAG, "img_category_icon")
            DeviceUtils.hideSoftKeyboard(this)
            // The presenter's current icon is passed so the picker can start from it; the choice
            // comes back under RC_CATEGORY_ICON.
            startActivityForResult(CategoryIconsActivity.newIntent(this, presenter.getIcon()), RC_CATEGORY_ICON)
        }

        icon_add_image.setOnClickListener {
            UserInteractions.logClick(TAG, "icon_add_image")
            DeviceUtils.hideSoftKeyboard(this)
            showFeatureImageDialog()
        }
    }

    private fun showFeatureImageDialog() {
        SlidingDialog.Builder(this)
                .setPositiveText(R.string.select_new_feature_image)
                .setNegativeText(R.string.remove_feature_image)
                .setNegativeTextColor(R.color.md_red_800)
                .setListener(object : SlidingDialog.VoidSlidingDialogListener() {
                    override fun onNegativeOptionSelected() {
                        // Removing deletes the per-uuid file, shows the default background, and
                        // marks the category modified so the change counts as an edit.
                        FileUtils.deleteFile(CategoryPaths.categoryFilePath(this@AddCategoryActivity, uuid))
                        img_feature_image.setImageResource(R.drawable.bg_login)
                        presenter.updateCategoryModifiedTime()
                    }

                    override fun onPositiveOptionSelected() {
                        // Permission checking goes through rxPermissions; the picked image returns
                        // to onActivityResult under RC_GALLERY.
                        ActionUtils.checkAndLaunchGallery(rxPermissions,
                                this@AddCategoryActivity,
                                R.string.select_new_feature_image,
                                RC_GALLERY)
                    }
                })
                .build().show()
    }

    /**
     * Both caches are skipped because a replaced image keeps the same path, so a copy cached by
     * path could show the old picture; a missing file falls back to the default background.
     */
    private fun bindFeatureImage(path: String) {
        GlideApp.with(this)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE) // Don't cache the image
                .skipMemoryCache(true)
                .load(path)
                .placeholder(R.drawable.bg_login)
                .error(R.drawable.bg_login)
                .into(img_feature_image)
    }

    fun showProgressDialog() {
        // Each call replaces the stored reference, so hideProgressDialog dismisses only the most
        // recent dialog.
        progressDialog = ProgressDialog.show(this, getString(R.string.category), getString(R.string.updating_category))
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * A null category binds nothing and only hides the keyboard; otherwise the cursor goes to the
     * end of the title, and the icon tag is set even when no bitmap could be built.
     */
    fun bindCategory(category: Category?) {
        category?.let {
            et_category_title.setText(it.title)
            et_category_title.setSelection(category.title.length)
            it.getIconBitmap()?.let { category_icon ->
                img_category_icon.setImageBitmap(category_icon)
            }
            img_category_icon.tag = it.icon
            bindFeatureImage(CategoryPaths.categoryFilePath(this, it.uuid))
        }
        DeviceUtils.hideSoftKeyboard(this)
    }

    fun goBack() {
        onBackPressed()
    }

    /**
     * Takes a string resource id, while the overload below takes message text, as used for gallery
     * save failures.
     */
    fun showError(messageId: Int) {
        AlertUtils.alertError(this, messageId)
    }

    fun showError(message: String) {
        AlertUtils.alertError(this, message)
    }
}
