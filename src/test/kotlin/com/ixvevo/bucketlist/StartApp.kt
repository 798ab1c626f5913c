package com.ixvevo.bucketlist

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: `mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Does the host's part only: creates the manifest's content providers (Robolectric does not), starts the
 * manifest's launcher intent with the real application class, runs
 * the main looper, starts each Activity that the app asks for, then prints the texts on the last screen
 * and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("application: ${app.javaClass.name}")
        // Android creates the manifest's content providers (androidx.startup: WorkManager, lifecycle) for the app
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // intents in the order the app started them; the last one started is the screen on top
        val pending = ArrayDeque(listOfNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)))
        var activity: Activity? = null
        var screens = 0
        while (pending.isNotEmpty() && screens++ < 8) {
            val intent = pending.removeFirst()
            val target = intent.component?.className
                ?: app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
            println("starting $target ${intent.data ?: ""}")
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup().get()
            // the app's background work posts back to the main looper: run it until the screen moves on (or 5 s)
            val end = System.currentTimeMillis() + 5_000
            do {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            } while (shadowOf(app).peekNextStartedActivity() == null && !activity.isFinishing && System.currentTimeMillis() < end)
            pending.addAll(generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed())
        }
        val root = activity!!.window.decorView
        println("screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  text: $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        view is RootForTest -> semantics(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView && view.isShown && view.text.isNotBlank() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semantics(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { semantics(it) }
}
