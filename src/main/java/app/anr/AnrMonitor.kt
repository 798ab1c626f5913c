/*
 * Watches for this app's process being listed by the system as not responding and, for each new
 * main-thread stack trace, passes it on for reporting. start schedules checkProcesses on one
 * background thread; each run fetches the ActivityManager and hands it to reportErrorProcesses.
 * That method keeps only NOT_RESPONDING entries whose uid matches this process, reads the main
 * thread's trace through k_2.g, and calls v4.c_2.a_2.a with the entry's shortMsg and that trace.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.x_2
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import v4.c_2
import v4.k_2
import y4.a_2

object AnrMonitor {
    private val uid = Process.myUid()
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var lastReport = ""

    private val checkTask = Runnable {
        checkProcesses()
    }

    private fun checkProcesses() {
        if (a_2.d(AnrMonitor::class.java)) return
        try {
            val manager =
                x_2.l()
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportErrorProcesses(manager)
        } catch (e: Exception) {
        } catch (th: Throwable) {
            a_2.b(th, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun reportErrorProcesses(manager: ActivityManager?) {
        if (a_2.d(AnrMonitor::class.java) || manager == null) return
        try {
            val processList = manager.processesInErrorState
            if (processList != null) for (process in processList) {
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) continue
                if (process.uid != uid) continue

                val mainThread = Looper.getMainLooper().thread
                val stackTrace = k_2.g(mainThread)
                // lastReport holds the last trace passed on, so an identical trace on a later poll
                // is skipped; it changes only when k_2.k returns true.
                if (stackTrace == lastReport) continue
                if (k_2.k(mainThread)) {
                    lastReport = stackTrace
                    val reports: v4.c_2 =
                        v4.c_2.a_2.a(
                            process.shortMsg,
                            stackTrace,
                        )
                    reports.g()
                }
            }
        } catch (th: Throwable) {
            a_2.b(th, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (a_2.d(AnrMonitor::class.java)) return
        try {
            // Fixed delay: the first check runs at once and each later one starts 500 ms after the
            // previous one ends, so checks never overlap.
            scheduler.scheduleWithFixedDelay(checkTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (th: Throwable) {
            a_2.b(th, AnrMonitor::class.java)
        }
    }
}
