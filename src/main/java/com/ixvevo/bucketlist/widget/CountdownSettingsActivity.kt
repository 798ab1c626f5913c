/*
 * Lets the user choose which bucket a countdown home-screen widget counts toward, then stores that
 * choice and refreshes the widget. onCreate reads the widget id from the launch intent and closes
 * at once if it is absent; otherwise it shows a Compose screen that loads buckets through
 * glanceRepository and observes its buckets flow. One remembered selected uuid is shared by the
 * list cards, which write it, and by the save button, which is enabled only once it is non-empty.
 * saveWidgetAndFinish then stores the uuid under the widget id, reloads buckets, updates the
 * widget and returns RESULT_OK carrying the id.
 */
package com.ixvevo.bucketlist.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.ixvevo.bucketlist.R
import com.tallatix.evlenia.core.models.Bucket
import app.commonui.view.BaseScreen
import app.commonui.view.EvleniaButton
import app.commonui.view.EvleniaTopAppBar
import app.di.AppEntryPoint
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.evlenia.widget.BucketViewModel
import app.evlenia.widget.CountdownWidgetStore
import app.evlenia.widget.WidgetIdMapper
import theme.AppThemeWrapper
import app.logging.DateFormatter
import app.logging.toDate2
import app.countdown.widget.CountdownWidget

@OptIn(ExperimentalMaterial3Api::class)
@AndroidEntryPoint
class CountdownSettingsActivity : CountdownSettingsBaseActivity() {

    /**
     * Stays INVALID until onCreate reads the intent; saveWidgetAndFinish later uses it both as the
     * storage key (as a string) and as the result extra.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    
    /**
     * Receives the chosen bucket uuid per widget id, and is also handed to CountdownWidget when
     * the widget is redrawn.
     */
    @Inject
    lateinit var sharedPrefs: CountdownWidgetStore

    /**
     * Feeds the screen through its buckets flow and is passed to CountdownWidget, so both read
     * buckets from the same instance.
     */
    @Inject
    lateinit var glanceRepository: BucketViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // No Hilt plugin rewrites this class, so its two fields are filled from the application
        // graph here, as the widget receivers do.
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, AppEntryPoint::class.java)
        // The store is built over the application context, and the view model gets its three
        // repositories from the entry point.
        sharedPrefs = CountdownWidgetStore(applicationContext)
        glanceRepository = BucketViewModel(entryPoint.bucketRepository, entryPoint.userRepository, entryPoint.categoryRepository)
        super.onCreate(savedInstanceState)

        // Set RESULT_CANCELED by default, in case the user backs out
        setResult(RESULT_CANCELED)

        // Find the widget id from the intent.
        appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // A missing extras bundle or key falls back to INVALID; finishing then leaves the
        // RESULT_CANCELED set above, so the host does not add the widget.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        setContent {
            // Keyed on Unit, the load runs once when this content enters composition, not on every
            // recomposition.
            LaunchedEffect(Unit) {
                glanceRepository.loadBuckets()
            }

            // The screen recomposes on each emission, and until loading finishes it shows whatever
            // list the flow already holds.
            val buckets by glanceRepository.buckets.collectAsState()

            AppThemeWrapper {
                CountdownWidgetConfigScreen(
                    buckets = buckets,
                    onNavigateBack = { finish() }
                )
            }
        }
    }

    @Composable
    fun CountdownWidgetConfigScreen(
            buckets: List<Bucket>,
            onNavigateBack: () -> Unit
    ) {
        // An empty string means nothing is picked and keeps Save disabled; remember keeps the pick
        // across recompositions only.
        val selectedUuid = remember { mutableStateOf("") }
        // The same behavior object drives the top bar and the nestedScroll modifier, so list
        // scrolling reaches the bar.
        val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

        BaseScreen(
            modifier =
                    Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBarContent = {
                renderContent(onNavigateBack, scrollBehavior)
            },
            content = { innerPadding ->
                renderContent(innerPadding, buckets, selectedUuid)
            }
        )
    }

    /**
     * The two renderContent overloads differ only in their parameters; this one draws the top bar
     * with its title and back action.
     */
    @Composable
    private fun renderContent(
        onNavigateBack: () -> Unit,
        scrollBehavior: TopAppBarScrollBehavior
    ) {
        EvleniaTopAppBar(
            R.string.whichWidgetWouldCountToWhatBucket,
            onNavigateBack,
            scrollBehavior
        )
    }

    /**
     * Lays out an empty header card, the bucket list taking the leftover height, and the save
     * button pinned below it.
     */
    @Composable
    private fun renderContent(
        contentPadding: PaddingValues,
        buckets: List<Bucket>,
        selectedUuid: MutableState<String>
    ) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Its top padding comes from the scaffold's inner padding, so the content starts below
            // the top bar.
            Card(
                modifier =
                        Modifier.padding(
                            start = 16.dp,
                            top = contentPadding.calculateTopPadding(),
                            end = 16.dp,
                            bottom = 16.dp
                        ).fillMaxWidth()
            ) {
            }
            // weight(1f) lets the list take the remaining height, so the button stays at the
            // bottom however long the list is.
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                items(
                    count = buckets.size,
                    key = { index -> buckets[index].uuid }
                ) { index ->
                    renderItem(buckets, index, selectedUuid)
                }
            }

            EvleniaButton(
                modifier =
                        Modifier.fillMaxWidth()
                                .padding(
                                    16.dp
                                ),
                text = stringResource(R.string.save),
                enabled = selectedUuid.value.isNotEmpty()
            ) {
                // Reads the selection when the button is clicked, so it always saves the latest
                // pick.
                saveWidgetAndFinish(selectedUuid.value)
            }
        }
    }

    /**
     * The uuid is saved before the widget update, so the store already holds it when
     * CountdownWidget redraws.
     */
    private fun saveWidgetAndFinish(uuid: String) {
        lifecycleScope.launch {
            // Save the selected bucket for this widget
            sharedPrefs.saveCountdown(appWidgetId.toString(), uuid)

            // Load buckets and update widget
            glanceRepository.loadBuckets()

            // Maps the platform's integer widget id to the id that update takes.
            val glanceId = WidgetIdMapper.idAt(this@CountdownSettingsActivity, appWidgetId)
            CountdownWidget(
                glanceRepository,
                sharedPrefs
            ).update(this@CountdownSettingsActivity, glanceId)

            // The host keeps the new widget only when the result is OK and names the same id.
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            setResult(RESULT_OK, resultValue)
            finish()
        }
    }

}

/**
 * Draws one bucket card; its background becomes primaryContainer when its uuid equals the
 * selection, and transparent otherwise.
 */
@Composable
private fun renderItem(
    buckets: List<Bucket>,
    index: Int,
    selectedUuid: MutableState<String>
) {
    val modifier =
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)

    val bgColor = if (selectedUuid.value == buckets[index].uuid) {
        MaterialTheme.colorScheme.primaryContainer
    } else {
        Color.Transparent
    }

    OutlinedCard(
        modifier =
                modifier
                        .clickable {
                            // Writing the shared state recomposes every card, so the old selection
                            // loses its highlight and check icon.
                            selectBucket(buckets, index, selectedUuid)
                        },
        colors = CardDefaults.cardColors
            (containerColor = bgColor)
    ) {
        renderCard(buckets, index, selectedUuid)
    }
}

@Composable
private fun renderCard(
    buckets: List<Bucket>,
    index: Int,
    selectedUuid: MutableState<String>
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = buckets[index].title,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            // targetDate is converted with toDate2 and then formatted for the second line of the
            // card.
            val dateText = DateFormatter.format2(buckets[index].targetDate.toDate2())
            Text(
                text = dateText,
                modifier = Modifier.padding(horizontal = 16.dp),
                style =
                        MaterialTheme.typography
                                .bodyMedium.copy(color = MaterialTheme.colorScheme.onSurfaceVariant)
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Only the selected card gets the check icon and its trailing spacer; the others end at
        // the text column.
        if (selectedUuid.value == buckets[index].uuid) {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}

/**
 * Only sets the value, so tapping the selected bucket again keeps it selected instead of clearing
 * it.
 */
private fun selectBucket(
    buckets: List<Bucket>,
    index: Int,
    selectedUuid: MutableState<String>
) {
    selectedUuid.value = buckets[index].uuid
}
