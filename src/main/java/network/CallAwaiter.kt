/*
 * Suspends until an OkHttp call finishes, with one AwaitCallback both receiving the result and
 * registered as the cancellation handler.
 */
package network

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

public suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
  val callback = AwaitCallback(this, continuation)

  enqueue(callback)
  continuation.invokeOnCancellation(callback)
}
