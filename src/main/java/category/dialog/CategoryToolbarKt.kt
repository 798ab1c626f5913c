/*
 * Builds the collapsing header for a category screen as a composable lambda that runs inside a
 * CollapsingToolbarScope. The lambda draws a TopAppBar, then a 285dp box with a parallax feature
 * image, a centred icon and title over a gradient, and a row of white action buttons. Every layer
 * of the box takes its alpha from scaffoldState.toolbarState.progress, so the header fades out as
 * the toolbar collapses and fades in as it expands. Both action sets hide edit and delete for the
 * uncategorized category, but always offer sort.
 */
package category.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.tallatix.evlenia.core.models.Category
import app.commonui.view.AppAsyncImage
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.CollapsingToolbarScope
import resources.R
import theme.toolbarElevation
import theme.toolbarGradientColors
import app.ui.extensions.toBitmap

/**
 * Returns the toolbar content rather than drawing it, so the caller passes the result to its
 * collapsing scaffold. The edit and delete callbacks get the same category that was passed in, and
 * back and sort take no arguments.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun categoryToolbar(
    scaffoldState: CollapsingToolbarScaffoldState,
    scaffoldPadding: PaddingValues,
    category: Category,
    isUncategorized: Boolean,
    onNavigateBack: () -> Unit,
    onEdit: (Category) -> Unit,
    onDelete: (Category) -> Unit,
    onSort: () -> Unit
): @Composable CollapsingToolbarScope.() -> Unit = {

    TopAppBar(
        title = { Text(category.title) },
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primary)
            .shadow(toolbarElevation),
        navigationIcon = {
            IconButton(
                onClick = {
                    onNavigateBack()
                }
            ) {
                // A null content description means screen readers get no label for this button.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
            }
        },
        actions = {

            //hide edit/delete for uncategorized
            if (category.uuid != Category.UNCATEGORIZED.uuid && isUncategorized.not()) {
                // Edit and delete need both checks to pass: a category whose uuid matches
                // Category.UNCATEGORIZED, or any call with isUncategorized true, shows only sort.
                IconButton(onClick = { onEdit(category) }) {
                    Icon(Icons.Filled.Edit, null)
                }
                IconButton(onClick = { onDelete(category) }) {
                    Icon(Icons.Filled.Delete, null)
                }
            }
            IconButton(onClick = { onSort() }) {
                Icon(Icons.AutoMirrored.Filled.Sort, null)
            }

        }
    )

    Box(
        modifier = Modifier
            .height(285.dp)
            .fillMaxWidth()
    ) {
        // The feature image is looked up again on every recomposition, using the current context.
        val featureImage = category.getFeatureImage(LocalContext.current)
        // The alpha tracks collapse progress: at 0.5 the image is half transparent, and at 0, when
        // fully collapsed, it is invisible. The parallax modifier from the toolbar scope uses a
        // ratio of 0.5, and the placeholder shows until the crossfaded image loads.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(featureImage)
                .crossfade(true)
                .build(),
            contentDescription = "feature image",
            modifier = Modifier
                .parallax(0.5f)
                .fillMaxHeight()
                .fillMaxWidth()
                .graphicsLayer { alpha = scaffoldState.toolbarState.progress },
            placeholder = painterResource(R.drawable.feature_placeholder),
            contentScale = ContentScale.Crop
        )

        // Expanded header: gradient only while the toolbar is not fully collapsed
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    if (scaffoldState.toolbarState.progress > 0f) {
                        Brush.verticalGradient(toolbarGradientColors)
                    } else {
                        // Both branches must produce a Brush, so the collapsed case uses a
                        // gradient with two transparent stops rather than no background.
                        Brush.verticalGradient(listOf(Color.Transparent, Color.Transparent))
                    }
                )
                .graphicsLayer { alpha = scaffoldState.toolbarState.progress },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The category's bitmap and the ic_category drawable are passed in, and the icon is
            // tinted white so it stays readable on the gradient.
            AppAsyncImage(
                Modifier.size(75.dp),
                category.toBitmap(LocalContext.current),
                R.drawable.ic_category,
                ContentScale.Fit,
                "category icon",
                ColorFilter.tint(Color.White)
            )
            Text(
                category.title,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(Modifier.height(16.dp))
        }

        // The vertical padding is the scaffold's top inset plus 8dp, applied above and below: a
        // 24dp inset gives 32dp on each side. This row repeats the app bar actions in white over
        // the image and fades with the same progress.
        Row(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = scaffoldPadding.calculateTopPadding() + 8.dp)
                .graphicsLayer { alpha = scaffoldState.toolbarState.progress }
        ) {
            IconButton(onClick = { onNavigateBack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Color.White)
            }
            // The weighted spacer takes all free width, so the back button sits at the start and
            // the actions at the end.
            Spacer(Modifier.weight(1f))

            //hide edit/delete for uncategorized
            if (category.uuid != Category.UNCATEGORIZED.uuid && isUncategorized.not()) {
                IconButton(onClick = { onEdit(category) }) {
                    Icon(Icons.Filled.Edit, null, tint = Color.White)
                }
                IconButton(onClick = { onDelete(category) }) {
                    Icon(Icons.Filled.Delete, null, tint = Color.White)
                }
            }
            // Sort is outside the uncategorized check, so it appears for every category.
            IconButton(onClick = { onSort() }) {
                Icon(Icons.AutoMirrored.Filled.Sort, null, tint = Color.White)
            }
        }
    }
}
