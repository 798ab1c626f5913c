/*
 * The screen draws the add/edit form from the view model's state flow and sends every edit, choice
 * and save back through the view model's update methods, so the form only mirrors state the view
 * model holds. Four activity-result launchers bring back a gallery image, an Unsplash photo URL, a
 * searched place and an edited to-do list, and each passes its result on only when it is usable.
 * One effect loads the bucket once, and a second collects the view model's one-off events to show
 * toasts or close the screen. Five remembered flags open the dialogs, which are composed after the
 * Scaffold so they draw over the form.
 */
package app.evlenia.addbucket

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bucket.categories.CategoriesDialog
import app.bucket.categories.PrivacyDialog
import app.bucket.toolbar.UrlDialog
import app.bucket.toolbar.addBucketToolbar
import app.bucket.views.MapCard
import app.bucket.views.UrlPreviewCard
import app.commonui.view.AppAsyncImage
import app.commonui.view.DatePicker
import app.dialogs.FeatureImageDialog
import app.logging.formatMillis
import app.nav.BucketNavigator
import com.google.gson.Gson
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.bucket.searchlocation.SearchLocationActivity
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.models.TodoItem
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

/**
 * Add or edit a bucket: feature image (gallery or Unsplash), title, description, category,
 * status and date, privacy, to-dos, place and website. An empty bucketUuid creates a new bucket;
 * categoryUuid preselects the category.
 */
@Composable
fun AddBucketScreen(
    viewModel: AddBucketViewModel,
    bucketUuid: String?,
    categoryUuid: String?,
    onBackClicked: () -> Unit
) {
    // The local context serves three uses: the toasts, the Activity that is finished after a save,
    // and the intents built through BucketNavigator.
    val context = LocalContext.current
    // Each new state from the view model's flow recomposes the screen, and every field below reads
    // from this snapshot.
    val state by viewModel.stateFlow.collectAsState()

    // These flags use remember, not rememberSaveable, so an open dialog closes again when the
    // activity is recreated. Each flag is passed to its dialog as isShown, and a tap sets it to
    // true.
    val showPhotoPicker = remember { mutableStateOf(false) }
    val showCategories = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }
    val showPrivacy = remember { mutableStateOf(false) }
    val showUrlDialog = remember { mutableStateOf(false) }

    // GetContent yields null when the user backs out of the picker, so only a chosen image reaches
    // the view model.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.updateFeatureImage(uri)
    }
    // The result needs both RESULT_OK and a non-empty photo-url extra. A cancelled search or an
    // empty URL leaves the feature image as it is.
    val unsplashLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val url = result.data?.getStringExtra("photo-url")
        if (result.resultCode == Activity.RESULT_OK && !url.isNullOrEmpty()) {
            viewModel.updateFeatureImageFromPath(url)
        }
    }
    // The picked place is copied field by field into the Location model. A cancelled search, or a
    // result without a place, changes nothing.
    val locationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val place = result.data?.let { SearchLocationActivity.getPlaceFromIntent(it) }
        if (result.resultCode == Activity.RESULT_OK && place != null) {
            viewModel.updateLocation(Location(place.name, place.address, place.lat, place.long))
        }
    }
    // The returned list replaces the whole to-do list in the view model, so it must hold every
    // item, not only new ones. An empty list still counts as a result.
    val todoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val todoList = result.data?.getParcelableArrayListExtra<TodoItem>("todo-list")
        if (result.resultCode == Activity.RESULT_OK && todoList != null) {
            viewModel.updateTodoList(todoList)
        }
    }

    // Because the effect is keyed on Unit, the load runs once when the screen enters composition.
    // It does not run again on recomposition, or if bucketUuid or categoryUuid change later.
    LaunchedEffect(Unit) {
        viewModel.loadBucket(bucketUuid, categoryUuid)
    }

    // The view model names its events by position, not by meaning: Cancel follows a finished
    // load, Submit a failed load, PickCategory a missing title, PickDate a finished save and
    // Dismiss a failed save.
    LaunchedEffect("side-effects_key") {
        // The constant key keeps a single collector for as long as the screen stays in
        // composition, and collection stops when the screen leaves it.
        viewModel.eventFlow.collect { event ->
            when (event) {
                AddBucketEvent.Cancel -> Unit
                AddBucketEvent.Submit ->
                    Toast.makeText(context, R.string.add_bucket_load_failed, Toast.LENGTH_SHORT).show()
                AddBucketEvent.PickCategory ->
                    Toast.makeText(context, R.string.add_bucket_title_required, Toast.LENGTH_SHORT).show()
                // When the context is not an Activity, the as? cast yields null and nothing
                // closes.
                AddBucketEvent.PickDate -> (context as? Activity)?.finish()
                AddBucketEvent.Dismiss ->
                    Toast.makeText(context, R.string.add_bucket_save_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // The Scaffold's padding goes to the toolbar only; the form column below does not apply it.
    Scaffold { scaffoldPadding ->
        val scaffoldState = rememberCollapsingToolbarScaffoldState()
        CollapsingToolbarScaffold(
            modifier = Modifier.fillMaxSize(),
            state = scaffoldState,
            scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
            toolbar = addBucketToolbar(
                scaffoldState = scaffoldState,
                scaffoldPadding = scaffoldPadding,
                featureImage = state.featureImage,
                onShowPhotoPickerDialog = { showPhotoPicker.value = true },
                onNavigateBack = onBackClicked
            )
        ) {
            // The column scrolls on its own inside the collapsing scaffold's body, with 16 dp
            // padding and 12 dp between fields.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                OutlinedTextField(
                    value = state.name,
                    onValueChange = { viewModel.updateName(it) },
                    // Leaving the title field searches photos for it, as the older screen did.
                    modifier = Modifier.fillMaxWidth().onFocusChanged {
                        // This condition reads state.name from the last composition. A blank title
                        // starts no search, and surrounding spaces are trimmed before the title is
                        // sent.
                        if (!it.isFocused && state.name.isNotBlank()) viewModel.search(state.name.trim())
                    },
                    label = { Text(stringResource(R.string.add_bucket_title)) },
                    singleLine = true
                )
                // The suggestion strip appears only once the state holds recommended photos.
                if (state.recommendPhotos.isNotEmpty()) {
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Each suggestion shows its thumbnail, but a tap sets the regular URL as
                        // the feature image.
                        state.recommendPhotos.forEach { photo ->
                            AppAsyncImage(
                                modifier = Modifier
                                    .size(72.dp)
                                    .clickable { viewModel.updateFeatureImageFromPath(photo.regularUrl) },
                                data = photo.thumbnailUrl,
                                contentDescription = photo.description
                            )
                        }
                    }
                }
                OutlinedTextField(
                    value = state.description,
                    onValueChange = { viewModel.updateDescription(it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.add_bucket_description)) },
                    minLines = 3
                )
                FieldRow(
                    label = stringResource(R.string.add_bucket_category),
                    value = state.category.title,
                    onClick = { showCategories.value = true }
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(stringResource(R.string.add_bucket_achieved), modifier = Modifier.weight(1f))
                    Switch(checked = state.isAchieved, onCheckedChange = { viewModel.setAchieved(it) })
                }
                // The label follows the achieved switch. A set date is shown by formatting its
                // millisecond time, and a null date shows the no-date text instead.
                FieldRow(
                    label = stringResource(
                        if (state.isAchieved) R.string.add_bucket_achieved_date else R.string.add_bucket_target_date
                    ),
                    value = state.date?.time?.formatMillis() ?: stringResource(R.string.add_bucket_no_date),
                    onClick = { showDatePicker.value = true }
                )
                FieldRow(
                    label = stringResource(R.string.add_bucket_privacy),
                    value = stringResource(
                        if (state.isPrivate) R.string.add_bucket_private else R.string.add_bucket_public
                    ),
                    onClick = { showPrivacy.value = true }
                )
                FieldRow(
                    label = stringResource(R.string.add_bucket_todo_list),
                    value = state.todoList.size.toString(),
                    onClick = {
                        // A bucket not saved yet passes no uuid, so the to-do screen only hands the
                        // list back and stores nothing itself.
                        with(BucketNavigator) {
                            // The current list is sent as JSON made with Gson, and a bucket with
                            // no origin sends an empty uuid.
                            todoLauncher.launch(
                                context.todoListIntent(state.originBucket?.uuid ?: "", Gson().toJson(state.todoList))
                            )
                        }
                    }
                )
                FieldRow(
                    label = stringResource(R.string.add_bucket_place),
                    value = state.location?.name ?: "",
                    onClick = {
                        with(BucketNavigator) { locationLauncher.launch(context.searchLocationIntent()) }
                    }
                )
                // The map card appears only once a place is set.
                state.location?.let { location ->
                    MapCard(modifier = Modifier.fillMaxWidth().height(160.dp), location = location)
                }
                FieldRow(
                    label = stringResource(R.string.add_bucket_website),
                    value = state.website,
                    onClick = { showUrlDialog.value = true }
                )
                // The preview card appears only when the state holds URL metadata.
                state.urlPreviewMetadata?.let { metadata ->
                    UrlPreviewCard(modifier = Modifier.fillMaxWidth(), metadata = metadata)
                }
                // While isSaving is true, the button is disabled and a spinner replaces its label,
                // so taps during a save do not call saveBucket again.
                Button(
                    onClick = { viewModel.saveBucket() },
                    enabled = !state.isSaving,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    if (state.isSaving) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp))
                    } else {
                        Text(stringResource(R.string.add_bucket_save))
                    }
                }
            }
        }
    }

    // Because the dialogs are composed after the Scaffold, they draw over the form. Each one takes
    // its flag as isShown.
    FeatureImageDialog(
        isShown = showPhotoPicker,
        featureImage = state.featureImage,
        onSelectFromGallery = { galleryLauncher.launch("image/*") },
        onSearchUnsplash = {
            with(BucketNavigator) { unsplashLauncher.launch(context.unsplashIntent(state.name)) }
        },
        onRemoveFeatureImage = { viewModel.deleteFeatureImage() }
    )
    CategoriesDialog(
        isShown = showCategories,
        category = state.category,
        categories = state.categories,
        onCategorySelected = { category: Category -> viewModel.selectCategory(category) }
    )
    // Clearing the date sends null, which the date row then shows as the no-date text.
    DatePicker(
        isShown = showDatePicker,
        date = state.date,
        onDateSelected = { viewModel.updateDate(it) },
        onClearDate = { viewModel.updateDate(null) }
    )
    // The dialog answers true for public.
    PrivacyDialog(isShown = showPrivacy, onPrivacySelected = { viewModel.setPrivate(!it) })
    // A confirmed URL goes to fetchUrlMetadata; the website row and preview card show whatever the
    // state then holds.
    UrlDialog(isShown = showUrlDialog, url = state.website, onConfirmed = { viewModel.fetchUrlMetadata(it) })
}

/**
 * The whole row is tappable. The label takes the spare width through weight, which pushes the
 * value to the end.
 */
@Composable
private fun FieldRow(label: String, value: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, modifier = Modifier.weight(1f))
        Text(value)
    }
}
