package app.countdown.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.widget.CountdownSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home-screen widgets. The rendering cases (countdown title/days, overall counts) are not here yet: under
 * Robolectric WorkManager takes the app for a secondary process and never runs Glance's session worker.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app: EvleniaApp = ApplicationProvider.getApplicationContext()

    @Test
    fun countdownSettingsWithoutAWidgetIdCloseCanceled() {
        ActivityScenario.launchActivityForResult<CountdownSettingsActivity>(
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, CountdownSettingsActivity::class.java)
        ).use { assertEquals(Activity.RESULT_CANCELED, it.result.resultCode) }
    }
}
