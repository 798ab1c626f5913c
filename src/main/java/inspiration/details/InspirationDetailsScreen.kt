/*
 * Shows one inspiration, chosen by uuid, and lets the user add it. The screen reads
 * InspirationDetailsState from the view model's state flow and asks the view model to load the
 * inspiration once when the screen enters composition. Each newly loaded inspiration is passed
 * back to the caller. A full-screen image sits behind a gradient column that holds the info tab
 * and an add button, whose spinner follows showProgress. Load and add results come separately on
 * the view model's event flow and become error or success messages through the caller's callbacks.
 */
package inspiration.details

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.tallatix.evlenia.core.models.Inspiration
import app.commonui.view.AppAsyncImage
import app.res.ColorPalette
import inspiration.InspirationInfoTab
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import resources.R

/**
 * The default view model is keyed by uuid, so each inspiration gets its own instance and state
 * rather than sharing one across uuids.
 */
@Composable
fun InspirationDetailsScreen(
    scaffoldPadding: PaddingValues,
    uuid: String,
    viewModel: InspirationDetailsViewModel = viewModel(key = uuid),
    showErrorMsg: (String) -> Unit,
    showSuccessMsg: (String) -> Unit,
    goToProfile: (String) -> Unit,
    onInspirationUpdated: (Inspiration) -> Unit
) {

    val context = LocalContext.current
    val state by viewModel.stateFlow.collectAsState()

    // Keyed on Unit, so the load runs once each time the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadInspiration(uuid)
    }

    // Restarts whenever the loaded inspiration changes by equality, so the caller hears about the
    // first load and each later change, while the null state before loading is skipped.
    LaunchedEffect(state.inspiration) {
        state.inspiration?.let {
            onInspirationUpdated(it)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        AppAsyncImage(
            modifier = Modifier
                .fillMaxSize(),
            data = state.inspiration?.featureImageUrl.orEmpty(),
            placeholder = R.drawable.inspiration_placeholder,
            contentScale = ContentScale.FillBounds,
            contentDescription = "inspiration background"
        )
        // The gradient's startY is 400dp, converted to pixels with the current density, so the
        // gradient begins 400dp from the top and leaves the upper part of the image uncovered.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        colors = ColorPalette.getStartGradient() as List<Color>,
                        startY = LocalDensity.current.run { 400.dp.toPx() }
                    )
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This weighted spacer takes all free height, which pushes the info tab and the button
            // to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            // Until loading finishes, a fallback Inspiration is passed, so the tab always gets a
            // non-null value.
            InspirationInfoTab(
                inspiration = state.inspiration ?: Inspiration(""),
                goToProfile = goToProfile
            )
            Spacer(
                modifier = Modifier
                    .height(32.dp)
            )
            Button(
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .width(240.dp)
                    .height(48.dp),
                onClick = { addInspiration(viewModel, context) }
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // While showProgress is true, a 24dp spinner and a 12dp gap come before the
                    // label inside the button.
                    if (state.showProgress) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = Color.White
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                    Text(text = stringResource(R.string.add_inspiration).uppercase())
                }
            }
            // Keeps the button clear of the scaffold's bottom inset, plus a margin: a 56dp bottom
            // padding gives 72dp of space.
            Spacer(
                modifier = Modifier
                    .height(scaffoldPadding.calculateBottomPadding() + 16.dp)
            )
        }
    }
    // Turns each add-result event into an error or success message
    LaunchedEffect("side-effects_key") {
        // Because the key is constant, the collector starts once and runs for as long as the
        // screen stays composed.
        viewModel.eventFlow.onEach {
            // AddFailed is matched by type and the other results as single objects; load failures
            // and private inspirations also go to the error callback.
            when (it) {
                is AddResult.AddFailed -> showErrorMsg(context.getString(R.string.add_inspiration_failed))
                AddResult.AddSuccess -> showSuccessMsg(context.getString(R.string.add_inspiration_success))
                AddResult.AlreadyExist -> showErrorMsg(context.getString(R.string.inspiration_already_added))
                AddResult.LoadFailed -> showErrorMsg(context.getString(R.string.load_failed))
                AddResult.PrivateStatus -> showErrorMsg(context.getString(R.string.inspiration_private))
            }
        }.collect()
    }
}

/**
 * Passes the click to the view model together with the composition's Context.
 */
private fun addInspiration(
    viewModel: InspirationDetailsViewModel,
    context: Context
) {
    viewModel.addInspiration(context)
}
