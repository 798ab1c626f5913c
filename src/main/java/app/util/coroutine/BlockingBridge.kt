package app.util.coroutine

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T {
    // Clears any pending interrupt flag first, so the blocking call below does not throw at once
    // because of an interrupt set earlier on this thread.
    Thread.interrupted()
    return kotlinx.coroutines.runBlocking {
        // the dispatcher of this blocking block
        val dispatcher = coroutineContext[ContinuationInterceptor]!!
        // we will wait for this deferred to complete
        val deferred = CompletableDeferred<T>()
        // use start=UNDISPATCHED to run the coroutine in the current thread
        GlobalScope.launch(dispatcher, start = CoroutineStart.UNDISPATCHED) {
            try {
                // Any failure from block, including cancellation, is stored in the deferred rather
                // than thrown here, so the outer wait still ends.
                deferred.complete(block())
            } catch (e: Throwable) {
                deferred.completeExceptionally(e)
            }
        }
        // Keeps waiting after each InterruptedException until a value or failure is stored, so an
        // interrupt never cuts the wait short.
        while (!deferred.isCompleted) {
            try {
                // block again on the same dispatcher until the result is there
                return@runBlocking kotlinx.coroutines.runBlocking(dispatcher) {
                    deferred.await()
                }
            } catch (e: InterruptedException) {
                // ignore the interruption since we want to wait for the result
            }
        }
        // Returns the stored value, or rethrows the stored failure from block.
        deferred.getCompleted()
    }
}
