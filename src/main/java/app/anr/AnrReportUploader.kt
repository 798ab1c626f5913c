/*
 * Starts the not-responding handling once per process: when x_2.p returns true it first calls
 * sendReports, then starts AnrMonitor. sendReports turns each entry from k_2.l into a c_2 with
 * c_2.a_2.d, keeps those whose f returns true, sorts them with c_2.b, and passes at most five to
 * k_2.s under "anr_reports". k_2.s is given onReportsUploaded as its callback for the response.
 */
package app.anr

import com.facebook.D_2
import com.facebook.x_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException
import app.login2.P_2
import v4.c_2
import v4.k_2
import y4.a_2

object AnrReportUploader {
    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun start() {
        if (a_2.d(AnrReportUploader::class.java)) return
        try {
            // getAndSet makes every later call return here, so AnrMonitor is started at most once;
            // @Synchronized also serialises concurrent first calls.
            if (started.getAndSet(true)) return
            if (x_2.p()) {
                sendReports()
            }
            AnrMonitor.start()
        } catch (th: Throwable) {
            a_2.b(th, AnrReportUploader::class.java)
        }
    }

    @JvmStatic
    fun sendReports() {
        if (a_2.d(AnrReportUploader::class.java)) return
        try {
            if (P_2.a0()) return

            val validReports =
                k_2.l().map { c_2.a_2.d(it) }.filter { it.f() }.sortedWith(
                    Comparator { o1, o2 -> return@Comparator compareReports(o1, o2) }
                )
            // Only the first five sorted entries go into the array: with three valid reports all
            // three are put, with eight only indices 0 to 4.
            val reportsJson = JSONArray()
            (0 until min(validReports.size, 5)).forEach { i ->
                reportsJson.put(validReports[i])
            }

            k_2.s("anr_reports", reportsJson) { response ->
                onReportsUploaded(validReports, response)
            }
        } catch (th: Throwable) {
            a_2.b(th, AnrReportUploader::class.java)
        }
    }

    private fun compareReports(r1: c_2, r2: c_2): Int {
        if (a_2.d(AnrReportUploader::class.java)) return 0
        return try {
            r1.b(r2)
        } catch (th: Throwable) {
            a_2.b(th, AnrReportUploader::class.java)
            0
        }
    }

    private fun onReportsUploaded(reports: List<c_2>, response: D_2) {
        if (a_2.d(AnrReportUploader::class.java)) return
        try {
            try {
                // Each report's a is called only when b is null and d holds success true; a
                // JSONException from reading success is swallowed and no report is touched.
                if (response.b() == null) {
                    val success = response.d()?.getBoolean("success")
                    if (success != null && success) {
                        reports.forEach { report -> report.a() }
                    }
                }
            } catch (ignored: JSONException) {}
        } catch (th: Throwable) {
            a_2.b(th, AnrReportUploader::class.java)
        }
    }
}
