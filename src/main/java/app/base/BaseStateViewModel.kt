package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model that holds one screen state [S] and sends one-off events [E] to the screen.
 */
abstract class BaseStateViewModel<S, E> : ViewModel() {

    /**
     * Lazy so createInitialState first runs on access, after the subclass constructor has set the
     * fields it may read.
     */
    private val mutableState: MutableStateFlow<S> by lazy { MutableStateFlow(createInitialState()) }

    private val eventChannel = Channel<E>(Channel.BUFFERED)

    val stateFlow: StateFlow<S> by lazy { mutableState.asStateFlow() }

    val eventFlow: Flow<E> = eventChannel.receiveAsFlow()

    val currentState: S
        get() = mutableState.value

    abstract fun createInitialState(): S

    fun updateState(reduce: (S) -> S) {
        // update may run reduce more than once under contention, so reduce must have no side
        // effects.
        mutableState.update(reduce)
    }

    fun sendEvent(event: E) {
        // Events sent while no screen collects wait in the buffer, and each event reaches one
        // collector only.
        viewModelScope.launch { eventChannel.send(event) }
    }
}
