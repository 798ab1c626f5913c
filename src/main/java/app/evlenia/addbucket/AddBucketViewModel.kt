/*
 * Holds the state of a form for creating or editing a bucket, changing it only through updateState
 * and running suspending work in viewModelScope. loadBucket fills the state from a stored bucket
 * and from the category list in two concurrent jobs, while the simple setters each copy one field.
 * saveBucket reads one snapshot of the state and passes it to createBucket. The feature-image,
 * photo-search and URL-metadata methods write their results back into the state when their jobs
 * finish, and outcomes are reported to the screen as events through sendEvent.
 */
package app.evlenia.addbucket

import app.evlenia.addbucket.AddBucketEvent.Cancel
import app.evlenia.addbucket.AddBucketEvent.Dismiss
import app.evlenia.addbucket.AddBucketEvent.PickCategory
import app.evlenia.addbucket.AddBucketEvent.PickDate
import app.evlenia.addbucket.AddBucketEvent.Submit
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base.BaseStateViewModel
import app.bucket.feature.DeleteBucketFeatureImageUseCase
import app.bucket.feature.FeatureImageUpdater
import app.bucket.feature.LoadAllCategoriesUseCase
import app.bucket.feature.LoadBucketDetailsUseCase
import app.bucket.feature.UpdateBucketUseCase
import timber.log.Timber
import app.logging.toDate2
import com.tallatix.evlenia.core.database.firebase.NetworkNotAvailableException
import com.tallatix.evlenia.core.models.Category
import com.tallatix.evlenia.core.models.Location
import com.tallatix.evlenia.core.models.TodoItem
import com.tallatix.evlenia.core.repositories.PhotoSearchRepository
import fetch.UrlMetadataFetcher
import fetch.UrlMetadataFetcherImpl
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import java.util.UUID

/**
 * View model for adding or editing a bucket.
 */
class AddBucketViewModel(
    private val photoRepository: PhotoSearchRepository,
    private val loadBucketDetails: LoadBucketDetailsUseCase,
    private val loadAllCategories: LoadAllCategoriesUseCase,
    private val deleteBucketFeatureImage: DeleteBucketFeatureImageUseCase,
    private val updateBucket: UpdateBucketUseCase,
    private val updateBucketFeatureImage: FeatureImageUpdater,
) : BaseStateViewModel<AddBucketState, AddBucketEvent>() {

  /**
   * Built in place rather than passed in with the other dependencies, so it cannot be replaced
   * through the constructor.
   */
  private val urlMetadataFetcher: UrlMetadataFetcher = UrlMetadataFetcherImpl()

  override fun createInitialState(): AddBucketState {
    // A fresh random uuid lets a new bucket be saved or given a feature image without any load;
    // loadBucket replaces it when a stored bucket is found.
    return AddBucketState(uuid = UUID.randomUUID().toString())
  }

  fun deleteFeatureImage() {
    viewModelScope.launch {
      try {
        deleteBucketFeatureImage.deleteFeatureImage(currentState.uuid)
        // The image is cleared only after the delete call returns, so a failed delete keeps the
        // current image.
        updateState { it.copy(featureImage = "") }
        Timber.tag("AddBucketViewModel")
            .i("Delete feature image success: ${currentState.uuid}")
      } catch (t: Throwable) {
        // Failures are only logged: no event is sent and the state is unchanged.
        Timber.tag("AddBucketViewModel").i("Delete feature image failed")
      }
    }
  }

  fun loadBucket(uuid: String?, categoryUuid: String?) {
    viewModelScope.launch {
      // A null uuid skips only this details job; the categories job below still runs.
      uuid ?: return@launch
      try {
        // Only the first emission is read; an empty flow ends the job with no state change and no
        // event.
        val bucket = loadBucketDetails.invoke(uuid).firstOrNull() ?: return@launch
        val b = bucket.first
        // An achieved bucket shows its achieved date, otherwise the target date, with 0L meaning
        // unset; an achieved bucket with achievedDate 0 and a set targetDate falls through to the
        // target date, and both 0 gives null.
        val bucketDate = if (b == null) {
          null
        } else if (b.isAchieved && b.achievedDate != 0L) {
          b.achievedDate.toDate2()
        } else if (b.targetDate != 0L) {
          b.targetDate.toDate2()
        } else null
        // A missing bucket falls back to empty values for a new one.
        updateState {
          // A loaded bucket keeps its own category (none is UNCATEGORIZED); a missing one falls
          // back to the category already in state, which the categories job may have set first.
          it.copy(
            originBucket = b,
            uuid = b?.uuid ?: UUID.randomUUID().toString(),
            name = b?.title ?: "",
            description = b?.description ?: "",
            featureImage = b?.featureImage ?: "",
            isAchieved = b?.isAchieved ?: false,
            category = if (b != null) b.category ?: Category.UNCATEGORIZED else it.category,
            date = bucketDate,
            todoList = b?.todoList ?: emptyList(),
            location = b?.location,
            website = b?.website ?: "",
            categories = it.categories,
          )
        }
        // Cancel is sent after any load that reaches this point, including a missing bucket; a
        // thrown error sends Submit instead.
        sendEvent(Cancel)
      } catch (t: Throwable) {
        sendEvent(Submit)
      }
    }

    // Runs in parallel with the details load, so neither job can assume the other has finished;
    // a loaded bucket's own category is kept whichever job finishes last.
    viewModelScope.launch {
      // getOrNull turns a failed result into null, which sends Submit and leaves the category list
      // unchanged.
      val resultAllCategories = loadAllCategories().getOrNull()
      if (resultAllCategories != null) {
        // A loaded bucket's category is kept; otherwise the category whose uuid matches
        // categoryUuid is preferred; with no match the first category is used, and with no
        // categories the current one stays.
        val category = resultAllCategories.find { category ->
          category.uuid == categoryUuid
        }
        // Example: with no loaded bucket, categoryUuid "b" and categories [a, b], b is chosen;
        // with categoryUuid null, a is chosen.
        updateState {
          it.copy(
            category = it.originBucket?.let { b -> b.category ?: Category.UNCATEGORIZED } ?: category
                ?: resultAllCategories.firstOrNull() ?: it.category,
            categories = resultAllCategories,
          )
        }
      } else {
        sendEvent(Submit)
      }
    }
  }

  fun search(query: String) {
    // An empty query returns without starting a job, so the previous recommendations stay.
    if (query.isEmpty()) {
      return
    }
    viewModelScope.launch {
      try {
        // Up to 50 photos are requested, but only the first 20 are kept in state.
        val photos = photoRepository.searchPhotos(query, 50)
        updateState {
          it.copy(recommendPhotos = photos.take(20))
        }
      } catch (t: Throwable) {
        // Search failures leave the recommendations unchanged.
      }
    }
  }

  fun saveBucket() {
    // This snapshot is what gets saved, so edits made while the save runs are not included.
    val state = currentState
    // An empty name stops the save before any job starts and sends PickCategory.
    if (state.name.isEmpty()) {
      sendEvent(PickCategory)
      return
    }

    viewModelScope.launch {
      try {
        // isSaving stays true for the whole createBucket call and is reset in finally.
        updateState { it.copy(isSaving = true) }
        updateBucket.createBucket(
          uuid = state.uuid,
          title = state.name,
          description = state.description,
          category = state.category,
          isAchieved = state.isAchieved,
          targetDate = if (!state.isAchieved) state.date else null,
          achievedDate = if (state.isAchieved) state.date else null,
          todoList = state.todoList,
          featureImage = state.featureImage,
          isPublic = !state.isPrivate,
          website = state.website,
          location = state.location,
        )
        // A successful save sends PickDate.
        sendEvent(PickDate)
      } catch (t: Throwable) {
        // A NetworkNotAvailableException sends the same PickDate event as success; any other error
        // sends Dismiss.
        if (t is NetworkNotAvailableException) {
          sendEvent(PickDate)
        } else {
          sendEvent(Dismiss)
        }
      } finally {
        // Runs after success or any caught error, so isSaving is reset either way.
        updateState { it.copy(isSaving = false) }
      }
    }
  }

  fun selectCategory(category: Category) {
    updateState { it.copy(category = category) }
  }

  fun updateDate(date: Date?) {
    updateState { it.copy(date = date) }
  }

  fun updateDescription(desc: String) {
    updateState { it.copy(description = desc) }
  }

  fun updateFeatureImage(uri: Uri) {
    viewModelScope.launch {
      try {
        // Uploads the local uri under the current uuid and stores the returned download URL; a
        // failure is only logged.
        val downloadUrl = updateBucketFeatureImage.uploadFeatureImage(currentState.uuid, uri)
        updateState { it.copy(featureImage = downloadUrl) }
        Timber.tag("AddBucketViewModel")
            .i("Update feature image success: ${currentState.uuid} - $uri")
      } catch (t: Throwable) {
        Timber.tag("AddBucketViewModel").i("Update feature image failed")
      }
    }
  }

  fun updateFeatureImageFromPath(path: String) {
    viewModelScope.launch {
      try {
        // Same flow as updateFeatureImage, but the image comes from a path string.
        val downloadUrl = updateBucketFeatureImage.updateBucketFeatureImage(currentState.uuid, path)
        updateState { it.copy(featureImage = downloadUrl) }
        Timber.tag("AddBucketViewModel")
            .i("Update feature image success: ${currentState.uuid} - $downloadUrl")
      } catch (t: Throwable) {
        Timber.tag("AddBucketViewModel").i("Update feature image failed")
      }
    }
  }

  fun setAchieved(isAchieved: Boolean) {
    updateState { it.copy(isAchieved = isAchieved) }
  }

  fun updateLocation(location: Location) {
    updateState { it.copy(location = location) }
  }

  fun updateName(name: String) {
    updateState { it.copy(name = name) }
  }

  fun setPrivate(isPrivate: Boolean) {
    updateState { it.copy(isPrivate = isPrivate) }
  }

  fun updateTodoList(todoList: List<TodoItem>) {
    updateState { it.copy(todoList = todoList) }
  }

  fun fetchUrlMetadata(url: String) {
    // The raw text is stored before parsing, so the website field keeps even malformed input.
    updateState { it.copy(website = url) }
    viewModelScope.launch {
      // URL(url) throws for malformed input; such text gets no metadata fetch.
      val parsedUrl = try {
        URL(url)
      } catch (e: MalformedURLException) {
        return@launch
      }
      val result = urlMetadataFetcher.fetch(parsedUrl)
      // A failed fetch stores null, replacing any earlier preview.
      updateState { it.copy(urlPreviewMetadata = result.getOrNull()) }
    }
  }

  companion object
}
