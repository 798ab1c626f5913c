/*
 * Declares the sealed base for coroutine dispatchers that also implement Delay; every subclass
 * must return a HandlerDispatcher as immediate.
 */
package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Dispatches execution onto Android [android.os.Handler] or [android.os.Looper]
 */
@OptIn(InternalCoroutinesApi::class)
sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay {
    abstract override val immediate: HandlerDispatcher
}
