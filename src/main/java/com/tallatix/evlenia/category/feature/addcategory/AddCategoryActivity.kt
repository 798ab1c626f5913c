/*
 * Runs the form for creating or editing a category. onCreate takes the uuid from the intent's
 * "category-uuid" query parameter, or generates a random one. It then builds the presenter from
 * the injected feature-image updater, deleter and repository, and asks it to load the category.
 * The icon picker returns under request code 1101, the gallery under 1102 and openUnsplash under
 * 1103, and onActivityResult sorts these results into the two image views and their tags. Saving
 * reads the title text and both view tags and passes them with categoryUuid to the presenter, so
 * the tags carry the chosen icon and image until save.
 */
package com.tallatix.evlenia.category.feature.addcategory

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import logging.ClickLogger
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.repositories.CategoryRepository
import common.R
import app.layoutbinding.EditFormBinding
import app.ui.extensions.ProgressBarUtils
import app.ui.extensions.loadImage
import app.ui.extensions.toBitmap
import gallery.GalleryPicker
import app.imagepicker.ImagePickerFactory
import java.util.UUID
import javax.inject.Inject
import app.nav.BucketNavigator
import app.nav.CategoryNavigator
import app.nav.getQueryParameterOrEmpty
import addcategory.AddCategoryPresenter
import app.category.DeleteCategoryFeatureImage
import app.category.FeatureImageUpdater
import app.logging.BitmapUtils
import app.logging.ThemeHelper

class AddCategoryActivity : AddCategoryActivityBase() {

    @Inject lateinit var updateCategoryFeatureImage: FeatureImageUpdater
    @Inject lateinit var deleteCategoryFeatureImage: DeleteCategoryFeatureImage
    @Inject lateinit var categoryRepo: CategoryRepository

    private lateinit var presenter: AddCategoryPresenter
    private lateinit var binding: EditFormBinding

    private var progressDialog: ProgressDialog? = null
    /**
     * Starts empty and is filled in onCreate; it is also saved and restored under
     * "generated-uuid", so a generated id survives the activity being recreated.
     */
    private var categoryUuid: String = ""

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(this)
        binding = EditFormBinding.inflate(inflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.et.imeOptions = IME_ACTION_DONE
        ProgressBarUtils.setMaxLength(binding.et, 3)

        bindClickListeners()

        /**
         * Take the category-uuid query param from the intent data, if any.
         */
        categoryUuid = getCategoryUuidFromIntent(intent)

        /**
         * No uuid given: generate a new one for a new category.
         */
        if (categoryUuid.isEmpty()) {
            // A new category gets its id here, so saving, deleting and updating the feature image
            // all target the same key before anything is stored.
            categoryUuid = UUID.randomUUID().toString()
        }

        presenter = AddCategoryPresenter(
            updateCategoryFeatureImage,
            deleteCategoryFeatureImage,
            categoryRepo
        )
        presenter.attach(this)
        // Passes the raw intent value rather than categoryUuid, so for a new category the
        // presenter is asked to load an empty id, not the generated one.
        presenter.loadCategory(getCategoryUuidFromIntent(intent))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so the restored id replaces the one just generated; a missing
        // key gives an empty string.
        categoryUuid = savedInstanceState.getString("generated-uuid") ?: ""
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("generated-uuid", categoryUuid)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun showProgress() {
        // Keeps the dialog so dismissProgress can close it; dismissing does nothing when no dialog
        // was shown.
        progressDialog = ProgressDialog.show(
            this,
            getString(R.string.loadingTitle),
            getString(R.string.loadingMessage)
        )
    }

    fun dismissProgress() {
        progressDialog?.dismiss()
    }

    /**
     * A null category leaves the form as it is, but the theme is still applied; the icon name goes
     * into image1's tag for onSaveClicked to read.
     */
    fun showCategory(category: Category?) {
        if (category != null) {
            binding.et.setText(category.title)
            // Places the cursor after the loaded title.
            binding.et.setSelection(category.title.length)
            val bitmap = category.toBitmap(this)
            if (bitmap != null) {
                binding.image1.setImageBitmap(bitmap)
            }
            binding.image1.tag = category.icon
            ProgressBarUtils.loadCategoryImage(binding.image2, category)
        }
        ThemeHelper.applyTheme(this)
    }

    fun showMessage(messageId: Int) {
        showErrorMessage(messageId)
    }

    fun navigateBack() {
        onBackPressed()
    }

    private fun bindClickListeners() {
        binding.btn.setOnClickListener { v ->
            onSaveClicked(v, binding)
        }
        binding.image1.setOnClickListener { v ->
            onIconClicked(v)
        }
        binding.image0.setOnClickListener { v ->
            onAddImageClicked(v)
        }
    }

    private fun onSaveClicked(view: View, binding: EditFormBinding) {
        ClickLogger.logClick("AddCategoryActivity", "btn_save")
        ThemeHelper.applyTheme(this)
        val title = binding.et.text.toString()

        // Yields null when the tag is unset or is not a String.
        val categoryIcon = binding.image1.tag as? String

        // For the Unsplash path this tag is written in the 1103 branch as the URL plus "#" and a
        // timestamp.
        val featureImage = binding.image2.tag as? String

        presenter.saveCategory(
            categoryUuid,
            title,
            categoryIcon,
            featureImage
        )
    }

    private fun onIconClicked(view: View) {
        ClickLogger.logClick("AddCategoryActivity", "img_category_icon")
        ThemeHelper.applyTheme(this)
        with(CategoryNavigator) {
            // The request code 1101 must match the branch in onActivityResult that applies the
            // selected icon.
            openCategoryIcons(
                presenter.getCategoryIcon(),
                1101
            )
        }
    }

    private fun onAddImageClicked(view: View) {
        ClickLogger.logClick("AddCategoryActivity", "icon_add_image")
        ThemeHelper.applyTheme(this)
        showPhotoSourceDialog()
    }

    private fun showPhotoSourceDialog() {
        val activity = this
        // The three lambdas handle the picker's gallery, camera and remove choices, in that order.
        val imagePicker = ImagePickerFactory.createImagePicker(
            this,
            { pickImageFromGallery(activity) },
            { launchCamera(activity) },
            { removeImage(activity) }
        )
        imagePicker.show()
    }

    private fun pickImageFromGallery(activity: AddCategoryActivity) {
        GalleryPicker.pickImage(activity, R.string.pickPhotoTitle, 1102)
    }

    private fun launchCamera(activity: AddCategoryActivity) {
        // openUnsplash is an Activity extension declared inside BucketNavigator
        with(BucketNavigator) {
            // The camera choice opens openUnsplash, and its result comes back under 1103.
            activity.openUnsplash(requestCode = 1103)
        }
    }

    private fun removeImage(activity: AddCategoryActivity) {
        // Deletes the stored feature image for the current id and shows the placeholder; image2's
        // tag is left unchanged.
        activity.presenter.deleteFeatureImage(activity.categoryUuid)
        activity.binding.image2.setImageResource(R.drawable.ic_image_placeholder)
    }


    private fun showFeatureImage(uri: Uri) {
        // A gallery image is handed to the presenter at once, while an Unsplash result is only
        // shown and tagged until save.
        presenter.updateFeatureImage(this.categoryUuid, uri)
        loadImage(binding.image2, uri)
    }

    private fun showCategoryIcon(icon: String) {
        // The icon name is treated as a file under the assets folder "images/"; the tag keeps the
        // name for saving.
        val bitmap = BitmapUtils.loadFromAssets(this.assets, "images/$icon")
        binding.image1.setImageBitmap(bitmap)
        binding.image1.tag = icon
    }

    /**
     * Returns an empty string when the intent has no data or the URI lacks the parameter.
     */
    private fun getCategoryUuidFromIntent(intent: Intent): String {
        val uri = intent.data
        return (if (uri != null) {
            uri.getQueryParameterOrEmpty("category-uuid")
        } else null) ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                // A missing extra becomes an empty icon name, which loads the asset path
                // "images/".
                1101 -> showCategoryIcon(
                    data.getStringExtra("selected-category-icon") ?: ""
                )
                1102 -> {
                    val uri = data.data
                    if (uri != null) {
                        showFeatureImage(uri)
                    }
                }
                1103 -> {
                    val photoUrl = data.getStringExtra("photo-url")
                    if (photoUrl != null) {
                        loadImage(binding.image2, photoUrl)
                        // Appending the time makes the tag differ on every pick; for a URL "p"
                        // returned at millis 1000 the tag is "p#1000".
                        binding.image2.tag = "$photoUrl#" + System.currentTimeMillis()
                    }
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }
}
