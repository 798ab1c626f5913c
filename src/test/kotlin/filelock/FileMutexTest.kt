/*
 * Checks FileMutex with real threads and a temporary folder. A second owner of the same path
 * blocks until the first releases, a lock file that cannot be created goes to the error callback,
 * and an error from the body escapes as it is.
 */
package filelock

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class FileMutexTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun secondOwnerWaitsUntilTheFirstReleases() {
        val name = File(tmp.root, "data.db").path
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        val order = mutableListOf<String>()
        val first = thread {
            FileMutex(name, true).withLock({ held.countDown(); release.await(); order += "first" }, { throw it })
        }
        held.await()
        val second = thread { FileMutex(name, true).withLock({ order += "second" }, { throw it }) }
        // isAlive is read first; then the thread sleeps 200 ms before the first owner is let go.
        assertTrue(second.isAlive.also { Thread.sleep(200) })
        release.countDown()
        // The second join is bounded at five seconds.
        first.join(); second.join(TimeUnit.SECONDS.toMillis(5))
        assertEquals(listOf("first", "second"), order)
        // The lock file, named as the path plus ".lck", still exists after both owners have
        // released it.
        assertTrue(File("$name.lck").exists())
    }

    @Test
    fun aLockFileThatCannotBeMadeGoesToOnLockErrorAndABodyErrorIsRethrown() {
        // A regular file used as a folder, so no lock file can be made beneath it.
        val blocker = tmp.newFile("blocker")
        val error = runCatching {
            FileMutex(File(blocker, "data.db").path, true).withLock({ "ran" }, { throw IllegalArgumentException(it) })
        }.exceptionOrNull()
        // onLockError received an IllegalStateException and wrapped it in the
        // IllegalArgumentException that escaped.
        assertTrue(error is IllegalArgumentException && error.cause is IllegalStateException)
        val body = IllegalStateException("body")
        val thrown = runCatching { FileMutex(File(tmp.root, "x").path, false).withLock({ throw body }, { throw AssertionError() }) }
        // The body's own exception escapes unchanged, and onLockError is not called, since it
        // would throw an AssertionError.
        assertTrue(thrown.exceptionOrNull() === body)
    }
}
