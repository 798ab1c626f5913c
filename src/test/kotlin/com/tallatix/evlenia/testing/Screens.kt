package com.tallatix.evlenia.testing

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario

/** True once the screen has finished itself (Robolectric keeps a finished Activity until the scenario closes it). */
fun <A : Activity> ActivityScenario<A>.hasLeft(): Boolean {
    if (state == Lifecycle.State.DESTROYED) return true
    var finishing = false
    onActivity { finishing = it.isFinishing }
    return finishing
}
