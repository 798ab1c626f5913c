/*
 * Works as a DisposableEffect cleanup result that removes the observer from the owner's lifecycle
 * on dispose.
 */
package elnoren

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

private data class LifecycleObserverDisposable(
    val owner: LifecycleOwner,
    val observer: LifecycleObserver) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
