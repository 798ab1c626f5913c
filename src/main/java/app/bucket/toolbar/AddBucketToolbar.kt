/*
 * Returns a composable block for a collapsing toolbar scope that first draws a top app bar with a
 * back icon, then a box holding a parallax feature image, a round camera button and a second back
 * button. The image's opacity follows the toolbar state's progress as the toolbar collapses and
 * expands. The camera button calls onShowPhotoPickerDialog. Both back controls call the same
 * onNavigateBack callback.
 */
package app.bucket.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import app.commonui.view.AppAsyncImage
import resources.R
import app.res.Dimens
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.CollapsingToolbarScope

// Builds the toolbar content: app bar, feature image and the buttons laid over it.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun addBucketToolbar(
  scaffoldState: CollapsingToolbarScaffoldState,
  scaffoldPadding: PaddingValues,
  featureImage: String,
  onShowPhotoPickerDialog: () -> Unit,
  onNavigateBack: () -> Unit
): @Composable CollapsingToolbarScope.() -> Unit = {
  TopAppBar(
    title = {},
    modifier = Modifier.shadow(Dimens.getBaseSpacing().dp),
    navigationIcon = { AddBucketToolbarIconContent(onNavigateBack = onNavigateBack).render() }
  )

  Box(
    modifier =
      Modifier
        .height(285.dp)
        .fillMaxWidth(),
    contentAlignment = Alignment.TopCenter
  ) {
    // The image is 250dp tall inside a 285dp box, and the 75dp camera button is aligned to the
    // box's bottom edge, so it spans 210 to 285dp and overlaps the image's lower 40dp.
    AppAsyncImage(
      modifier =
        Modifier
          .parallax(0.5f)
          .height(250.dp)
          .fillMaxWidth()
          .graphicsLayer {
            // Alpha is read from the scaffold state inside graphicsLayer, so the fade follows
            // scrolling without rebuilding the image.
            alpha = scaffoldState.toolbarState.progress
          },
      data = featureImage,
      placeholder = R.drawable.feature_placeholder,
      contentScale = ContentScale.Crop,
      contentDescription = "feature image"
    )
    // Clip comes before background so the primary fill is round, and the surface-coloured border
    // rings the 75dp circle.
    IconButton(
      onClick = { onShowPhotoPickerDialog() },
      modifier =
        Modifier
          .align(Alignment.BottomCenter)
          .clip(RoundedCornerShape(100.dp))
          .background(MaterialTheme.colorScheme.primary)
          .size(75.dp)
          .border(4.dp, MaterialTheme.colorScheme.surface, RoundedCornerShape(100.dp))
    ) {
      Icon(
        painter = rememberVectorPainter(Icons.Default.PhotoCamera),
        contentDescription = null
      )
    }
    // This button is declared last, so it draws above the image. Its top padding adds 8dp to the
    // scaffold's top inset so it stays clear of that area.
    IconButton(
      onClick = { onNavigateBack() },
      modifier = Modifier.padding(start = 4.dp, top = scaffoldPadding.calculateTopPadding() + 8.dp)
    ) {
      Icon(
        painter = rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowBack),
        contentDescription = null
      )
    }
  }
}
