/*
 * Appends timestamped log lines to a size-limited file on a background handler thread, keeping
 * older generations as zip archives. Each call records the time and posts a write task; the task
 * opens or rotates the file, then writes and flushes one line. Handler, writer, byte count and
 * directory sit in the companion, so all instances share one file and one queue, and init must set
 * the directory first.
 */
package logging

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileLogger : LogSink {

    override fun log(tag: String?, message: String?) = enqueue(tag, message)

    /**
     * The date is captured at call time, so a queued entry keeps the moment it was logged; if init
     * never ran, a handler thread is started here.
     */
    @Synchronized
    private fun enqueue(logTag: String?, message: String?): Unit = Date().let { date ->
        val writeToFile = Runnable { writeEntry(this@FileLogger, date, logTag, message) }

        if (null == handler) {
            HandlerThread("Acme Logging").apply {
                this.start()

                handler = Handler(this.looper)
            }
        }
        handler?.post(writeToFile)
    }

    private fun deleteExpiredLogs() {
        arrayOf(logFilePath(MAX_RECENT_FILES), zipFilePath(MAX_RECENT_FILES))
            .asSequence()
            .map(::toFile)
            .filter(::isExisting)
            .forEach { it.delete() }
    }


    private fun ensureWriter() {
        // Rotation uses the running estimate from earlier writes and happens before the next line
        // once it passes 1 MiB; reopening then reads the real file length.
        if (fileSize > MAX_FILE_BYTE_COUNT) rotate()

        if (writer == null) {
            logFilePath(1).let { path ->
                writer = BufferedWriter(OutputStreamWriter(FileOutputStream(path, true)))
                fileSize = File(path).length()
            }
        }
    }

    /**
     * Slot 1 is acme_log.txt and slot 3 is acme_log.3.txt, whose archive is acme_log.3.zip.
     */
    private fun logFilePath(logFileNum: Int) = "$logDir/acme_log${if (1 == logFileNum) "" else ".$logFileNum"}.txt"

    private fun zipFilePath(logFileNum: Int) = logFilePath(logFileNum).replace(".txt", ".zip")

    private fun rotate() {
        writer?.close()
        writer = null

        deleteExpiredLogs()

        // Walks from slot 49 down so each archive moves into a slot already emptied, slot 50
        // having been deleted above; the current text log becomes acme_log.2.zip.
        for (i in MAX_RECENT_FILES - 1 downTo 1) {
            val f = File(logFilePath(i))
            if (f.exists()) {
                Zipper.zipSingleFile(logFilePath(i), zipFilePath(i + 1), "acme_log", ".txt")
                f.delete()
            } else {
                val zip = File(zipFilePath(i))
                if (zip.exists()) {
                    zip.renameTo(File(zipFilePath(i + 1)))
                }
            }
        }
    }

    companion object {
        private val timestampFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.US)

        private var handler: Handler? = null
        private var writer: BufferedWriter? = null
        private var fileSize: Long = 0
        private var logDir: String = ""

        const val MAX_RECENT_FILES = 50
        const val MAX_FILE_BYTE_COUNT = 1024 * 1024

        fun init(logDir: String?) {
            if (logDir.isNullOrEmpty()) throw RuntimeException("Invalid path set for logger")

            this.logDir = logDir
            File(logDir).mkdirs()

            HandlerThread("InsLog").apply {
                this.start()
                handler = Handler(this.looper)
            }
        }

        private fun toFile(path: String) = File(path)

        private fun isExisting(file: File) = file.exists()

        private fun writeEntry(fl: FileLogger, date: Date, logTag: String?, message: String?) {
            try {
                fl.ensureWriter()
                val timeStamp = timestampFormat.format(date)

                writer?.write("[$timeStamp]")
                writer?.write("[TAG=$logTag]")
                writer?.write(" >> $message")
                writer?.newLine()
                writer?.flush()

                // Adds an estimate of the line's length: for tag UI and message hi it adds 24 + 2
                // + 2 + 2 = 30.
                fileSize += timeStamp.length + (logTag?.length ?: 0) + (message?.length ?: 0) + 2
            } catch (e: IOException) {
                Log.e("Logger", e.message ?: "")
                FirebaseCrashlytics.getInstance().d(Log.getStackTraceString(e))
            }
        }
    }
}
