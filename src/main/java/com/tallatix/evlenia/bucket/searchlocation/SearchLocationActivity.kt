/*
 * Hosts a Compose place-search screen and sends the chosen Place back to the launching activity as
 * a "place" extra with RESULT_OK. The companion reads that same extra from the returned intent, so
 * both sides must use one key.
 */
package com.tallatix.evlenia.bucket.searchlocation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.tallatix.evlenia.core.models.Place
import dagger.hilt.android.AndroidEntryPoint
import app.searchlocation.SearchLocationScreen

@AndroidEntryPoint
class SearchLocationActivity : SearchLocationBaseActivity() {

  private val viewModel: SearchLocationViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      SearchLocationScreen(
        viewModel = viewModel,
        onReturnResult = { place ->
          setResult(
            Activity.RESULT_OK,
            Intent().putExtra("place", place)
          )
          finish()
        },
        onNavigateBack = { onBackPressed() }
      )
    }
  }

  companion object {

    /**
     * Returns null when the result intent has no "place" extra, for example after back navigation,
     * which sets no result.
     */
    fun getPlaceFromIntent(intent: Intent): Place?{
      return intent.getParcelableExtra("place")
    }
  }
}
