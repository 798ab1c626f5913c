/*
 * Takes an exclusive file lock on a sibling file named with a ".lck" suffix and keeps the open
 * channel until unlock closes it, which also releases the lock.
 */
package filelock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

internal class LockFile(filename: String) {

    private val lockPath = "$filename$LOCK_EXTENSION"
    private var channel: FileChannel? = null

    fun lock() {
        // If a channel is already held, this call does nothing, so calls do not nest.
        if (channel == null) {
            try {
                val file = File(lockPath)
                file.parentFile?.mkdirs()
                channel = FileOutputStream(file).channel
                channel?.lock()
            } catch (e: Throwable) {
                // Closing and clearing on failure lets a later call retry from scratch.
                channel?.close()
                channel = null
                throw IllegalStateException("Unable to lock file: '$lockPath'.", e)
            }
        }
    }

    fun unlock() {
        val channel = channel ?: return

        try {
            channel.close()
        } finally {
            this.channel = null
        }
    }

    companion object {
        private const val LOCK_EXTENSION = ".lck"
    }

}
