/*
 * Screen that creates or edits a custom list: it reads a list uuid from the launching intent, has
 * the view model load it, fills in the name and image, and on save sends the trimmed name plus the
 * image view's tag as the feature image URL. The UI follows two streams: states (loading, saving,
 * feature image progress) and one-shot effects that close the screen or show messages. A new image
 * comes from the gallery (copied to a local file and handed to the view model) or from an Unsplash
 * search. Between steps, the image view's tag holds the current image URL.
 */
package com.tallatix.evlenia.category.feature.addcustomlist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import logging.ClickLogger
import app.imagepicker.ImagePickerFactory
import app.layoutbinding.EditFormPanelBinding
import app.livedata.observe
import logging.AppLogger
import app.logging.BitmapUtils
import app.logging.CategoryPaths
import app.logging.ThemeHelper
import app.nav.BucketNavigator
import app.nav.getQueryParameterOrEmpty
import resources.StringRes
import app.ui.extensions.ProgressBarUtils
import app.ui.extensions.loadImage
import app.ui.util.FeatureImageStorage
import gallery.GalleryPicker
import resources.R
import com.tallatix.evlenia.core.models.CustomList
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class AddCustomListActivity : AddCustomListActivityBase() {
    private lateinit var binding: EditFormPanelBinding
    private val viewModel: AddCustomListViewModel by viewModels()

    private fun observeViewModel() {
        // States go through handleEvent; the Initial state is what starts loading the list.
        viewModel.stateFlow.observe(this, ::handleEvent)
        lifecycleScope.launch {
            // Effects are collected for as long as the activity's lifecycle scope lives. Every
            // effect except ShowMessage dismisses the progress dialog, because each one ends a
            // save that Saving opened.
            viewModel.eventFlow.onEach {
                when (it) {
                    Effect.Close -> {
                        dismissProgressDialog()
                        onBackPressed()
                    }
                    Effect.ShowError -> {
                        dismissProgressDialog()
                        showErrorMessage(StringRes.listSaveError)
                    }
                    Effect.ShowSaved -> {
                        dismissProgressDialog()
                        showErrorMessage(StringRes.listSavedMessage)
                    }
                    Effect.ShowMessage -> showErrorMessage(StringRes.listInfoMessage)
                    Effect.ShowDialog -> {
                        dismissProgressDialog()
                        errorNoNetwork(StringRes.listDialogMessage)
                    }
                }
            }.collect()
        }
    }

    private fun handleEvent(event: AddCustomListState) = when (event) {
        // The uuid is null when the intent has no data, so the view model gets no list to load.
        AddCustomListState.Initial -> viewModel.initUuid(listUuid)
        is AddCustomListState.Loaded -> {
            binding.et.apply {
                setText(event.customList.name)
                // Puts the cursor after the loaded name.
                setSelection(event.customList.name.length)
            }
            showCustomListImage(event.customList)
            // A later save passes the loaded image on (without its old update time), so renaming
            // keeps it.
            binding.image1.tag = event.customList.featureImage.substringBefore('#')
        }
        // The dialog stays up until a Close, ShowError, ShowSaved or ShowDialog effect.
        AddCustomListState.Saving -> showProgressDialog(StringRes.savingListMessage)
        AddCustomListState.SavingFeatureImage -> {
            showInfoMessage(StringRes.savingFeatureImageMessage)
            // The button spinner is hidden again only by FeatureImageError or
            // SavedFeatureImageSuccess.
            ProgressBarUtils.showProgress(binding.btn)
        }
        AddCustomListState.FeatureImageError -> {
            showErrorMessage(StringRes.featureImageErrorMessage)
            ProgressBarUtils.hideProgress(binding.btn)
        }
        is AddCustomListState.SavedFeatureImageSuccess -> {
            showWarningMessage(StringRes.featureImageSavedMessage)
            // The next save passes the URL returned by the view model for the stored image.
            binding.image1.tag = event.url
            ProgressBarUtils.hideProgress(binding.btn)
        }
    }

    private fun setupViews() {
        binding.apply {
            btn.setOnClickListener {
                ClickLogger.logClick("AddCustomListActivity", "btn_save")
                ThemeHelper.applyTheme(this@AddCustomListActivity)
                // Trimming means a name made only of spaces is sent as an empty title.
                val text = binding.et.text.toString().trim()
                // The image view's tag carries the feature image URL passed on save
                val featureImageUrl = binding.image1.tag as? String
                viewModel.saveCustomList(
                    context = this@AddCustomListActivity,
                    isPremium = isPremiumActive(),
                    title = text,
                    featureImageUrl = featureImageUrl,
                )
            }
            image0.setOnClickListener {
                ClickLogger.logClick("AddCustomListActivity", "icon_add_image")
                ThemeHelper.applyTheme(this@AddCustomListActivity)
                pickImage()
            }
        }
        setSupportActionBar(binding.toolbar)
        // The up arrow is handled by onSupportNavigateUp.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    private fun pickImage() {
        // The Unsplash option is routed to openCamera, which opens the Unsplash search.
        ImagePickerFactory.createImagePicker(
            this,
            onSelectFromGallery = ::openGallery,
            onSearchUnsplash = ::openCamera,
            onRemoveFeatureImage = ::clearImage,
        ).show()
    }

    private fun openGallery() {
        GalleryPicker.pickImage(this, StringRes.galleryPermissionMessage, 1101)
    }

    private fun openCamera() {
        with(BucketNavigator) { openUnsplash(requestCode = 1102) }
    }

    private fun clearImage() {
        // This deletes the file at the CategoryPaths location for the current uuid. Clearing the
        // tag makes the next save pass a null image URL.
        File(CategoryPaths.categoryFilePath(this, viewModel.uuid)).delete()
        binding.image1.setImageResource(R.drawable.feature_placeholder)
        binding.image1.tag = null
    }

    private fun showCustomListImage(customList: CustomList) {
        // A stored URL takes precedence; otherwise the local file saved for this list's uuid is
        // shown.
        if (customList.featureImage.isNotEmpty()) {
            loadImage(binding.image1, customList.featureImage)
        } else {
            loadImageFromPath(FeatureImageStorage.featureImagePath(this, customList.uuid))
        }
    }

    private fun loadImageFromPath(path: String) {
        val file = File(path)
        loadImage(binding.image1, file)
    }

    private fun saveFeatureImage(uri: Uri) {
        lifecycleScope.launch {
            try {
                val path = FeatureImageStorage.featureImagePath(this@AddCustomListActivity, viewModel.uuid)
                // The copy runs on the IO dispatcher, then the coroutine resumes on the main
                // thread to show the file and notify the view model.
                withContext(Dispatchers.IO) {
                    BitmapUtils.copyUriToFile(this@AddCustomListActivity, uri, path)
                }
                loadImageFromPath(path)
                viewModel.saveFeatureImage(isPremiumActive(), path = path)
            } catch (e: Exception) {
                e.message?.let(::showErrorText)
                AppLogger.tag("AddCustomListActivity").d(e, "Save custom list feature image failed")
            }
        }
    }

    /**
     * Read once, on first use, when the Initial state arrives.
     */
    private val listUuid by lazy { getListUuidFromIntent() }

    private fun getListUuidFromIntent(): String? {
        return intent.data?.getQueryParameterOrEmpty("custom-list-uuid")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // A gallery result carries the picked image's Uri, which is copied and saved.
                1101 -> data.data?.let(::saveFeatureImage)
                1102 -> data.getStringExtra("photo-url")?.let {
                    loadImage(binding.image1, it)
                    // The tag becomes "<url>#<millis>", and the Loaded handler strips everything
                    // after '#'. For example, "a.jpg#1234" passes on as "a.jpg".
                    binding.image1.tag = "$it#${System.currentTimeMillis()}"
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupViews and observeViewModel, because both of them and
        // every state handler use it.
        binding = EditFormPanelBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupViews()
        observeViewModel()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts like the back button.
        onBackPressed()
        return true
    }

    companion object
}
