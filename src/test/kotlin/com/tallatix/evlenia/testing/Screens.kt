package com.tallatix.evlenia.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import app.nav.bindToHandler
import app.nav.buildUri
import app.res.ResourceIds
import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListActivity
import kotlinx.coroutines.flow.first
import org.robolectric.Shadows.shadowOf

/** True once the screen has finished itself (Robolectric keeps a finished Activity until the scenario closes it). */
fun <A : Activity> ActivityScenario<A>.hasLeft(): Boolean {
    if (state == Lifecycle.State.DESTROYED) return true
    var finishing = false
    onActivity { finishing = it.isFinishing }
    return finishing
}

/** Waits for [condition] while idling the main looper, where the stand-ins and the view models deliver their results. */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Names a new custom list on the add-custom-list route, as the app creates one; returns its uuid. */
fun createCustomList(graph: AppGraph, name: String): String {
    val intent = Intent().setData(buildUri("app://evlenia.app/add-custom-list", mapOf("custom-list-uuid" to "")))
        .also { it.bindToHandler(graph.context) }
    ActivityScenario.launch<AddCustomListActivity>(intent).use { scenario ->
        scenario.onActivity {
            it.findViewById<EditText>(ResourceIds.editFormPanelInput).setText(name)
            it.findViewById<View>(ResourceIds.formButton).performClick()
        }
        waitFor { scenario.hasLeft() }
    }
    return await { graph.customLists.getAll().first() }.single { it.name == name }.uuid
}
