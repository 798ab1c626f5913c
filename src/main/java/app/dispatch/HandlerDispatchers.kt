@file:JvmName("HandlerDispatchers")

package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

/**
 * Dispatcher for the main looper, or `null` if it could not be created.
 */
@JvmField
val Main: HandlerDispatcher? = runCatching {
    // Any failure creating the main looper's handler is swallowed, leaving Main null instead of
    // throwing at class init.
    HandlerContext(Looper.getMainLooper().asHandler(async = true))
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

/**
 * Converts an instance of [Looper] to an instance of [Handler] using the passed [async] parameter to
 * call [Handler.createAsync] when `Build.VERSION.SDK_INT >= 28`, [Handler.Handler] with `async`
 * parameter or [Handler.Handler] for other platforms.
 */
fun Looper.asHandler(async: Boolean): Handler {
    if (!async) {
        return Handler(this)
    }

    // From API 28 the async handler comes from the static createAsync factory, called by
    // reflection.
    if (Build.VERSION.SDK_INT >= 28) {
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        return method.invoke(null, this) as Handler
    }

    // Before 28, the hidden constructor taking an async flag is tried; if it is absent, a plain
    // synchronous handler is returned.
    val constructor: Constructor<Handler>
    try {
        constructor = Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        )
    } catch (ignored: NoSuchMethodException) {
        return Handler(this)
    }
    return constructor.newInstance(this, null, true)
}

/**
 * Creates a [Handler]-based [HandlerDispatcher].
 *
 * @param name An optional name for the dispatcher.
 */
fun Handler.asCoroutineDispatcher(name: String?): HandlerDispatcher =
    HandlerContext(handler = this, name = name)
