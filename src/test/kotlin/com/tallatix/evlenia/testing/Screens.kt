package com.tallatix.evlenia.testing

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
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
