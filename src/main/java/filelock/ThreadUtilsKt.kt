/*
 * Helpers that bind a ThreadLocal into a coroutine context and report the current thread's numeric
 * ID.
 */
package filelock

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asContextElement

/**
 * Returns [ThreadLocal.asContextElement] extension for Kotlin Coroutines.
 */
fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element =
  asContextElement(value)


fun currentThreadId(): Long = Thread.currentThread().id
