/*
 * Holds a process-wide started flag in an AtomicBoolean that markStarted sets to true, and skips
 * that call while CrashGuard flags this class.
 */
package app.gps.topics

import crashguard.CrashGuard
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {
    private val TAG: String = GpsTopicsManager::class.java.toString()

    private val executor: ExecutorService by lazy {
        Executors.newCachedThreadPool()
    }

    /**
     * Starts false; only markStarted writes it, and nothing here clears it.
     */
    private val started = AtomicBoolean(false)

    @JvmStatic
    fun markStarted() {
        // Crash guard: skip while this class is flagged, report anything thrown
        if (CrashGuard.isCrashing(GpsTopicsManager::class.java)) {
            return
        }
        try {
            started.set(true)
        } catch (e: Throwable) {
            CrashGuard.handle(e, GpsTopicsManager::class.java)
        }
    }
}
