/*
 * Shows recommended photos for the IDs carried in the launching URI, and returns the picked photo
 * URL to the caller as a "photo-url" extra with RESULT_OK.
 */
package com.tallatix.evlenia.bucket.photos

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.nav.getQueryParameterOrEmpty
import app.photos.RecommendedPhotosScreen

@AndroidEntryPoint
class RecommendedPhotosViewerActivity : RecommendedPhotosBaseActivity() {

  private val viewModel: RecommendedPhotosViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // If the launch intent has no data URI, the screen gets an empty query instead of null.
    val photoIds = intent.data?.getQueryParameterOrEmpty("photo-ids") ?: ""

    setContent {
      RecommendedPhotosScreen(
        viewModel = viewModel,
        query = photoIds,
        onReturnResult = { photoUrl ->
          setResult(RESULT_OK, Intent().putExtra("photo-url", photoUrl))
          finish()
        },
        onNavigateBack = { onBackPressed() }
      )
    }
  }
}
