package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Hands every value of the flow to the observer for as long as the owner lives. */
fun <T> Flow<T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) {
    // lifecycleScope is cancelled when the owner is destroyed, which ends the collection. Values
    // still arrive while the owner is only stopped.
    owner.lifecycleScope.launch { collect { observer(it) } }
}
