/*
 * Wraps Coil's AsyncImage in two composables that load an image from either an in-memory Bitmap or
 * a string source. Both turn on crossfade and use the same drawable resource as the placeholder
 * while loading and as the error image on failure. Modifier, scaling, content description and
 * color filter are passed through to AsyncImage unchanged.
 */
package app.commonui.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.commonui.R
import coil.compose.AsyncImage
import coil.request.ImageRequest

@SuppressLint("ModifierFactoryUnreferencedReceiver")
@Composable
fun AppAsyncImage(
    modifier: Modifier = Modifier,
    bitmap: Bitmap,
    @DrawableRes placeholder : Int = R.drawable.ic_balace_quran,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription : String? = "",
    colorFilter : ColorFilter ? = null,
) {
    // The request is built from LocalContext.current, so this must run inside a composition. The
    // content description defaults to an empty string rather than null.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(bitmap)
            .crossfade(true)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = painterResource(id = placeholder),
        error = painterResource(id = placeholder),
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}

@SuppressLint("ModifierFactoryUnreferencedReceiver")
@Composable
fun AppAsyncImage(
    modifier: Modifier = Modifier,
    data: String,
    @DrawableRes placeholder : Int = R.drawable.ic_balace_quran,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription : String? = "",
    colorFilter : ColorFilter ? = null,
) {
    // An empty string swaps the request data for the drawable resource id. For example, data = ""
    // loads the placeholder as the image itself, while a non-empty string is handed to Coil as is
    // and shows the placeholder only while loading or on error.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(data.ifEmpty { placeholder })
            .crossfade(true)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = painterResource(id = placeholder),
        error = painterResource(id = placeholder),
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}
