package bugreport

import android.content.Context
import android.os.Build
import com.ixvevo.bucketlist.BuildConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Zipper

/**
 * Packs the device details and the app's log files into one zip in the cache folder, to be sent
 * to support. Returns the zip's path, or null when it could not be written.
 */
class BugReportCreator {

    /**
     * Runs on Dispatchers.IO, so callers may start it from the main thread.
     */
    suspend operator fun invoke(context: Context): String? = withContext(Dispatchers.IO) {
        // Fixed names in the cache folder are reused by every report.
        val info = File(context.cacheDir, "device-info.txt")
        info.writeText(
            "App: ${BuildConfig.APPLICATION_ID} ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})\n" +
                "Device: ${Build.MANUFACTURER} ${Build.MODEL}\n" +
                "Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n"
        )
        // Null when the logs folder is missing; only the device info is zipped then.
        val logs = File(context.filesDir, "logs").listFiles()
            ?.filter { it.isFile }
            ?.map { it.absolutePath }
            .orEmpty()
        val zipPath = File(context.cacheDir, "bug-report.zip").absolutePath
        // An empty path from the zipper means failure and becomes null.
        Zipper.zipFiles(listOf(info.absolutePath) + logs, zipPath).ifEmpty { null }
    }
}
