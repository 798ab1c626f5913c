/*
 * Counts active blockers under the object's monitor. block succeeds and increments only while the
 * closed flag is false, and unblock decrements the count.
 */
package filelock

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class BlockCounter(private val closeAction: () -> Unit) {

    private val blockCount = AtomicInteger(0)
    private val closed = AtomicBoolean(false)

    private val isClosed: Boolean
        get() = closed.get()

    fun block(): Boolean {
        synchronized(this) {
            return if (!isClosed) {
                blockCount.incrementAndGet()
                true
            } else {
                false
            }
        }
    }

    fun unblock() {
        synchronized(this) {
            blockCount.decrementAndGet()
            // The check runs after the decrement, so the count is left at -1 when the exception is
            // thrown.
            if (blockCount.get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

}
