package com.ixvevo.bucketlist.logger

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

/**
 * An implementation of the logger class
 */
class EvleniaLogger : Logger{
    /**
     * Write the log to custom log file
     *
     * @param tag
     * @param message
     */
    override fun log(tag: String?, message: String?) {
        logToFile(tag, message)
    }

    /**
     * Write log containing the tag and message to the output file
     */
    private fun logToFile(tag: String?, message: String?) {
        // Guards the lazy creation of logHandler so concurrent callers never start two logging
        // threads; the write itself runs later on that thread, outside the lock.
        synchronized(this) {
            // The timestamp is taken on the calling thread, so it records when log() was called,
            // not when the queued write runs.
            val date = Date()
            val runnable = Runnable {
                try {
                    ensureFile()
                    val dateText = dateFormat.format(date)
                    outputFile?.write("[$dateText]")
                    outputFile?.write("[TAG=$tag]")
                    outputFile?.write(" >> $message")
                    outputFile?.newLine()
                    outputFile?.flush()
                    // This is an estimate of the bytes written, not the real size: the brackets,
                    // "TAG=" and " >> " are not counted, and the length counts characters, not
                    // encoded bytes.
                    fileSize += dateText.length + (tag?.length ?: 0) + (message?.length ?: 0) + 2
                } catch (ex: IOException) {
                    Log.e("InsLogger", ex.message)
                    FirebaseCrashlytics.getInstance().log(Log.getStackTraceString(ex))
                }
            }
            // Only reached if initLogger was never called; the file path then falls back to the
            // empty basePath.
            if(logHandler == null) {
                val logThread = HandlerThread("Acme Logging")
                logThread.start()
                logHandler = Handler(logThread.looper)
            }
            logHandler?.post(runnable)
        }
    }

    /**
     * Prepare the log file for writing
     * Check if the file size reach 1 megabyte. If so then the current file will be rotated
     */
    @Throws(IOException::class)
    private fun ensureFile() {
        // Create a new log file if exceed maximum size
        if (fileSize > MAX_FILE_SIZE) {
            // Rotation closes the writer and shifts every numbered file, so it must run before
            // outputFile is reopened below.
            rotateFiles()
        }
        if (outputFile == null) {
            val path = makeLogFilePath(1)
            val output = FileOutputStream(path, true)
            val writer = OutputStreamWriter(output)
            outputFile = BufferedWriter(writer)
            // This picks up the size of an existing file that is being appended to, so rotation
            // still happens across restarts.
            fileSize = File(path).length()
        }
    }

    /**
     * Construct the path to the log file with specified number from the path previously set up
     */
    private fun makeLogFilePath(number: Int): String {
        // Number 1 is the live plain-text file with no suffix; for example, number 3 gives
        // "evlenia_log.3.txt".
        val tmpNumStr = if (number == 1) "" else ".$number"
        return "$basePath/$FILE_NAME_PREFIX$tmpNumStr$LOG_FILE_EXTENSION"
    }

    /**
     * Construct the .zip file of the log file
     */
    private fun makeZipFilePath(number: Int): String {
        // This replaces every ".txt" in the path, including any inside basePath.
        return makeLogFilePath(number).replace(LOG_FILE_EXTENSION, ZIP_FILE_EXTENSION)
    }

    /**
     * Manages the maximum allowed files in storage. This should be called before creating the new log file
     * to ensure only x no. of log files are available.
     * File names are like: evlenia_log.txt, evlenia_log.2.zip, evlenia_log.3.zip, etc
     */
    private fun rotateFiles() {
        outputFile?.close()
        outputFile = null
        // This frees slot MAX_NUM_FILES so the shift below can move slot 49 into 50 without a
        // clash.
        deleteOldestLog()
        // The loop runs from the highest index down so that each rename or zip target is already
        // empty when it is written.
        var fileIndex = MAX_NUM_FILES - 1
        while (fileIndex > 0) {
            val candidateFile = File(makeLogFilePath(fileIndex))
            val candidateZipFile = File(makeZipFilePath(fileIndex))
            if (candidateFile.exists()) {
                createZipFile(makeLogFilePath(fileIndex),
                        makeZipFilePath(fileIndex + 1), FILE_NAME_PREFIX, LOG_FILE_EXTENSION)
                // Only the live file (index 1) is plain text; older slots hold zips, so each pass
                // zips at most one file.
                candidateFile.delete()
            } else if (candidateZipFile.exists()) {
                candidateZipFile.renameTo(File(makeZipFilePath(fileIndex + 1)))
            }
            fileIndex--
        }
    }

    /**
     * Delete the oldest log file (plain and zipped) when the files are rotated.
     */
    private fun deleteOldestLog() {
        // TODO: this can be improved by check a numb of byte to remove instead of 1 file
        val oldestFilePath = makeLogFilePath(MAX_NUM_FILES)
        val oldestFileZipPath = makeZipFilePath(MAX_NUM_FILES)
        val oldestFilePaths = arrayOf(oldestFilePath, oldestFileZipPath)
        for (path in oldestFilePaths) {
            val oldestFile = File(path)
            if (oldestFile.exists()) {
                oldestFile.delete()
            }
        }
    }

    companion object {
        private const val MAX_NUM_FILES = 50
        /**
         * 1 shl 20 = 1,048,576 bytes, which is 1 MiB.
         */
        private val MAX_FILE_SIZE = 1.shl(20).toLong()
        private const val FILE_NAME_PREFIX = "evlenia_log"
        private const val LOG_FILE_EXTENSION = ".txt"
        private const val ZIP_FILE_EXTENSION = ".zip"

        // Logger
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.US)
        /**
         * These are companion fields, so every EvleniaLogger instance shares one file, size
         * counter and thread.
         */
        private var outputFile: BufferedWriter? = null
        private var logHandler: Handler? = null

        private var fileSize: Long = 0
        private var basePath = ""

        /**
         * Initializing the logger with the file path set up.
         *
         * @param path of the file
         */
        @JvmStatic
        fun initLogger(path: String?) {
            //checking null path
            if (path.isNullOrEmpty()) {
                // A null or empty path throws here, so the logger cannot start without a real
                // directory.
                throw RuntimeException("Invalid path set for logger")
            }
            basePath = path
            File(path).mkdirs()
            // logs are written on a dedicated background thread
            val logThread = HandlerThread("InsLog")
            logThread.start()
            // This replaces any earlier handler, so calling initLogger again starts another
            // thread.
            logHandler = Handler(logThread.looper)
        }
    }
}
