package filelock

import java.util.concurrent.locks.ReentrantLock

internal class FileMutex(
    filename: String,
    enableFilesystemLocking: Boolean
) {

    companion object {
        /**
         * One ReentrantLock per filename string, shared by every FileMutex in this process.
         */
        private val locks: MutableMap<String, ReentrantLock> = mutableMapOf()

        /**
         * Synchronized because the plain map is not safe for concurrent getOrPut.
         */
        @Synchronized
        private fun getThreadLock(filename: String): ReentrantLock {
            return locks.getOrPut(filename) {
                ReentrantLock()
            }
        }

        private fun createFileLock(filename: String): LockFile {
            return LockFile(filename)
        }

    }

    private val threadLock: ReentrantLock = getThreadLock(filename)
    private val fileLock: LockFile? = if (enableFilesystemLocking) createFileLock(filename) else null

    /**
     * A failure before onLocked starts, such as the file lock failing, goes to onLockError. An
     * exception from onLocked itself is rethrown unchanged.
     */
    fun <T> withLock(onLocked: () -> T, onLockError: (Throwable) -> Nothing): T {
        // Both locks must be held at the same time. If an exception is thrown
        // in the inner lock, the outer lock will still be released properly
        // by the surrounding `finally` block.

        var ran = false
        // The thread lock comes first. FileChannel locks are held per process, so threads in one
        // process need the ReentrantLock to exclude each other.
        threadLock.lock()
        return try {
            try {
                fileLock?.lock()
                ran = true
                onLocked()
            } finally {
                fileLock?.unlock()
            }
        } catch (e: Throwable) {
            if (ran) {
                throw e
            }
            onLockError(e)
        } finally {
            threadLock.unlock()
        }
    }

}
