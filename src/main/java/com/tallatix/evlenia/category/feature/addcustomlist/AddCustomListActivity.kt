package com.tallatix.evlenia.category.feature.addcustomlist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.res.ContentScale
import app.imagepicker.ImagePickerFactory
import app.layoutbinding.EditFormPanelBinding
import app.livedata.observe
import app.log.AppLogger
import app.logging.AppCore
import app.logging.CategoryPaths
import app.logging.ThemeHelper
import app.logging.deleteFile
import app.nav.BucketNavigator
import app.nav.getQueryParameterOrEmpty
import app.res.StringRes
import app.ui.extensions.ProgressBarUtils
import app.ui.extensions.loadImage
import app.ui.util.FeatureImageStorage
import app.ui.util.PermissionRequester
import com.tallatix.evlenia.core.models.CustomList
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * Screen for creating or editing a custom list, driven by the view model's state stream and its
 * one-shot effect flow.
 */
class AddCustomListActivity : AddCustomListActivityBase() {
    private lateinit var binding: EditFormPanelBinding
    private val viewModel: AddCustomListViewModel by viewModels()

    private fun observeViewModel() {
        viewModel.state.observe(this, ::handleEvent)
        lifecycleScope.launch {
            viewModel.eventFlow.onEach {
                when (it) {
                    Effect.Close -> {
                        dismissProgressDialog()
                        onBackPressed()
                    }
                    Effect.ShowError -> showErrorMessage(StringRes.listSaveError)
                    Effect.ShowSaved -> {
                        dismissProgressDialog()
                        showErrorMessage(StringRes.listSavedMessage)
                    }
                    Effect.ShowMessage -> showErrorMessage(StringRes.listInfoMessage)
                    Effect.ShowDialog -> {
                        dismissProgressDialog()
                        showDialogMessage(StringRes.listDialogMessage)
                    }
                }
            }.collect()
        }
    }

    private fun handleEvent(event: AddCustomListState) = when (event) {
        // The initial state asks the view model to load by the list UUID taken from the intent.
        AddCustomListState.Initial -> viewModel.initUuid(listUuid)
        is AddCustomListState.Loaded -> {
            binding.editText.apply {
                setText(event.customList.name)
                // Puts the cursor after the loaded name so typing appends to it.
                setSelection(event.customList.name.length)
            }
            showCustomListImage(event.customList)
        }
        AddCustomListState.Saving -> showProgressDialog(StringRes.savingListMessage)
        AddCustomListState.SavingFeatureImage -> {
            showInfoMessage(StringRes.savingFeatureImageMessage)
            ProgressBarUtils.showProgress(binding.btnSave)
        }
        AddCustomListState.FeatureImageError -> {
            showErrorMessage(StringRes.featureImageErrorMessage)
            ProgressBarUtils.hideProgress(binding.btnSave)
        }
        is AddCustomListState.FeatureImageSaved -> {
            showWarningMessage(StringRes.featureImageSavedMessage)
            // Remembers the saved image URL so the next save passes it along.
            binding.imgFeatureImage.tag = event.url
            ProgressBarUtils.hideProgress(binding.btnSave)
        }
    }

    private fun setupViews() {
        binding.apply {
            btnSave.setOnClickListener {
                Analytics.logEvent("AddCustomListActivity", "btn_save")
                ThemeHelper.applyTheme(this@AddCustomListActivity)
                val text = binding.editText.text.toString().trim()
                // The image view's tag carries the feature image URL passed on save
                val featureImageUrl = binding.imgFeatureImage.tag as? String
                viewModel.saveCustomList(
                    context = this@AddCustomListActivity,
                    isEditMode = isPremiumActive(),
                    listName = text,
                    featureImageUrl = featureImageUrl,
                )
            }
            image.setOnClickListener {
                Analytics.logEvent("AddCustomListActivity", "icon_add_image")
                ThemeHelper.applyTheme(this@AddCustomListActivity)
                pickImage()
            }
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    private fun pickImage() {
        ImagePickerFactory.createImagePicker(
            this,
            openGallery = ::openGallery,
            openCamera = ::openCamera,
            clearImage = ::clearImage,
        ).show()
    }

    private fun openGallery() {
        // Request code 1101 is matched in onActivityResult to copy the picked image.
        PermissionRequester.request(this, StringRes.galleryPermissionMessage, 1101)
    }

    private fun openCamera() {
        // Request code 1102 is matched in onActivityResult to read the "photo-url" extra.
        BucketNavigator.openUnsplash(this, requestCode = 1102)
    }

    private fun clearImage() {
        // Deletes the stored image file and resets the tag, so a later save sends a null image
        // URL.
        CategoryPaths.categoryFilePath(this, viewModel.getUuid()).deleteFile()
        binding.imgFeatureImage.setImageResource(ContentScale.featureImagePlaceholder)
        binding.imgFeatureImage.tag = null
    }

    private fun showCustomListImage(customList: CustomList) {
        // A non-empty feature image URL takes priority; otherwise the image is loaded from local
        // storage for that UUID.
        if (customList.featureImage.isNotEmpty()) {
            binding.imgFeatureImage.loadImage(customList.featureImage)
        } else {
            loadImageFromPath(FeatureImageStorage.featureImagePath(this, customList.uuid))
        }
    }

    private fun loadImageFromPath(path: String) {
        val file = File(path)
        binding.imgFeatureImage.loadImage(file)
    }

    private fun saveFeatureImage(uri: Uri) {
        lifecycleScope.launch {
            try {
                val path = FeatureImageStorage.featureImagePath(this@AddCustomListActivity, viewModel.getUuid())
                // The copy runs on the IO dispatcher, and the preview loads only after the file is
                // fully written.
                withContext(Dispatchers.IO) {
                    AppCore.copyToFile(this@AddCustomListActivity, uri, path)
                }
                loadImageFromPath(path)
                viewModel.saveFeatureImage(isPremiumActive(), imagePath = path)
            } catch (e: Exception) {
                e.message?.let(::showErrorText)
                AppLogger.tag("AddCustomListActivity").d(e, "Save custom list feature image failed")
            }
        }
    }

    /**
     * Read once on first use. It is null when the intent has no data URI.
     */
    private val listUuid by lazy { getListUuidFromIntent() }

    private fun getListUuidFromIntent(): String? {
        return intent.data?.getQueryParameterOrEmpty("custom-list-uuid")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results without data are ignored, so the current image and tag stay
        // as they were.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // A gallery result is copied into local storage first, while a remote photo result
                // only sets the tag.
                1101 -> data.data?.let(::saveFeatureImage)
                1102 -> data.getStringExtra("photo-url")?.let {
                    binding.imgFeatureImage.loadImage(it)
                    // The millisecond suffix makes the tag differ even when the same photo URL is
                    // picked twice.
                    binding.imgFeatureImage.tag = "$it#${System.currentTimeMillis()}"
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before setupViews and observeViewModel, since both touch its
        // views.
        binding = EditFormPanelBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupViews()
        observeViewModel()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object
}
