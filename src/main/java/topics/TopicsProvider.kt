/*
 * Wraps the platform TopicsManager so that its suspend getTopics call can be used as a Guava
 * ListenableFuture. create returns the private implementation only when TopicsManager.obtain
 * yields a manager, and null otherwise. The abstract requestTopics leaves room for other
 * implementations.
 */
package topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

abstract class TopicsProvider {

    private class PlatformTopicsProvider(private val topicsManager: TopicsManager) : TopicsProvider() {
        override fun requestTopics(
            request: GetTopicsRequest
        ): ListenableFuture<GetTopicsResponse> {
            // The call starts in a new main-dispatcher scope, and the Deferred is converted so its
            // result or failure completes the future.
            return CoroutineScope(Dispatchers.Main).async {
                topicsManager.getTopics(request)
            }.asListenableFuture()
        }
    }

    abstract fun requestTopics(
        request: GetTopicsRequest
    ): ListenableFuture<GetTopicsResponse>

    companion object {
        // Returns null when the topics API is not available on this device.
        @JvmStatic
        fun create(context: Context): TopicsProvider? {
            val topicsManager = TopicsManager.obtain(context)
            return topicsManager?.let(TopicsProvider::PlatformTopicsProvider)
        }
    }
}
