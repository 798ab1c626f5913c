package app.bucket.toolbar

import C.M_2
import Y.d
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import app.commonui.view.asyncImage
import app.images.ImageResources
import app.res.Dimens
import mc.h_2
import mc.j_2

// Builds the toolbar content: app bar, feature image and the buttons laid over it.
@Composable
fun addBucketToolbar(
  scaffoldState: h_2,
  scaffoldPadding: M_2,
  featureImage: String,
  onShowPhotoPickerDialog: () -> Unit,
  onNavigateBack: () -> Unit
): @Composable j_2.() -> Unit = {
  d(
    title = {},
    modifier = Modifier.shadow(Dimens.getBaseSpacing()),
    navigationIcon = { AddBucketToolbarIconContent(onNavigateBack = onNavigateBack).render() }
  )

  Box(
    modifier =
      Modifier
        .i(285.dp)
        .h(),
    contentAlignment = Alignment.o()
  ) {
    // Half opacity keeps the overlaid buttons readable on top of the image; the image is 250.dp
    // inside a 285.dp box, leaving room for the camera button below it.
    asyncImage(
      modifier =
        Modifier
          .a(0.5f)
          .i(250.dp)
          .h()
          .graphicsLayer {
            // Per-frame value taken from scaffoldState, read inside graphicsLayer so a change
            // updates the layer rather than recomposing the image.
            c(scaffoldState.c().p())
          },
      imageUrl = featureImage,
      contentScale = ImageResources.placeholderImage,
      contentDescription = "feature image"
    )
    // Circular camera button with a 4.dp border drawn after the 75.dp size is set, so the border
    // sits inside the circle.
    IconButton(
      onClick = { onShowPhotoPickerDialog() },
      modifier =
        Modifier
          .align(Alignment.b())
          .clip(RoundedCornerShape(100.dp))
          .background(MaterialTheme.colorScheme.O())
          .r(75.dp)
          .border(4.dp, MaterialTheme.colorScheme.J(), RoundedCornerShape(100.dp))
    ) {
      Icon(
        painter = rememberVectorPainter(Icons.Default.PhotoCamera),
        contentDescription = null
      )
    }
    // Adding scaffoldPadding.d() keeps this button 8.dp clear of the scaffold inset instead of
    // under it.
    IconButton(
      onClick = { onNavigateBack() },
      modifier = Modifier.j(4.dp, scaffoldPadding.d() + 8.dp)
    ) {
      Icon(
        painter = rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowBack),
        contentDescription = null
      )
    }
  }
}
