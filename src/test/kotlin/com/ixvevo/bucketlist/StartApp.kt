package com.ixvevo.bucketlist

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.tallatix.evlenia.testing.AppGraph
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import stubs.server.ReplacementServer
import java.io.File

/**
 * The README's start command: `mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Does the host's part: starts the stand-ins' servers (the replacement server in stubs/ for Unsplash,
 * LocationIQ and web pages; Remote Config's values from stubs/remote-config.json), creates the manifest's
 * content providers (Robolectric does not), starts the manifest's launcher intent with the real
 * application class, runs the main looper and starts each
 * Activity that the app asks for. Does a first-time user's part: "Skip" on the login screen, then the
 * dashboard's add button, a title and Save on the add-bucket screen. Prints the texts on the screen on
 * top at the end and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /** Compose's test clock: frames run when the loop below advances it; endless animations wait (the dashboard has some) */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() = ReplacementServer.start().use {
        // This is set before the application reads Remote Config, so the stub's values apply from
        // the first read.
        System.setProperty("stub.remoteconfig.values", "stubs/remote-config.json")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("application: ${app.javaClass.name}")
        // Providers come before the first screen, since screens may already rely on them.
        AppGraph.createManifestProviders(app)
        // the user's taps, once each, on the screen that has settled with nothing more to start
        val user = mutableMapOf<String, (Activity) -> Unit>(
            "com.tallatix.evlenia.login.LoginActivity" to { it.findViewById<View>(R.id.btn_cancel).performClick() },
            "com.tallatix.evlenia.dashboard.features.DashboardActivity" to { click(semantics(it) { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("add bucket") == true }) },
            "com.tallatix.evlenia.bucket.add.AddBucketActivity" to {
                // Types into the first node that accepts SetText.
                semantics(it) { n -> SemanticsActions.SetText in n.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("See the northern lights"))
                // Clicks the node whose text is the save label, or the clickable that holds it.
                click(semantics(it) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == it.getString(R.string.add_bucket_save) } == true })
            },
        )
        // intents in the order the app started them; the screens still open, the last one on top
        val pending = ArrayDeque(listOfNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)))
        // The screens still open, with the last one on top.
        val open = ArrayDeque<ActivityController<Activity>>()
        var steps = 0
        // At most 16 steps, so screens that keep starting one another still end the run.
        while (steps++ < 16) {
            // Intents that are waiting go before any user tap, which runs only on a settled
            // screen.
            val intent = pending.removeFirstOrNull()
            if (intent != null) {
                // An implicit intent goes to the first activity that resolves it; first() throws
                // when none does.
                val target = intent.component?.className
                    ?: app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
                println("starting $target ${intent.data ?: ""}")
                // The screen being covered is paused and then stopped, as in a real task.
                open.lastOrNull()?.pause()?.stop()
                @Suppress("UNCHECKED_CAST")
                open.addLast(Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup())
                // FLAG_ACTIVITY_CLEAR_TASK finishes every screen below the new one.
                if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (open.size > 1) open.removeFirst().get().finish()
            } else {
                // Removed, so each tap runs once. A screen with no tap left ends the run.
                val action = user.remove(open.last().get().javaClass.name) ?: break
                println("user taps on ${open.last().get().javaClass.simpleName}")
                action(open.last().get())
            }
            // the app's background work posts back to the main looper: run it until the screen moves on (or 5 s)
            val end = System.currentTimeMillis() + 5_000
            do {
                // One frame, 16 ms, on Compose's test clock; the frames run only when it advances.
                compose.mainClock.advanceTimeBy(16)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            } while (shadowOf(app).peekNextStartedActivity() == null && !open.last().get().isFinishing && System.currentTimeMillis() < end)
            // nextStartedActivity returns the latest intent first; reversing puts them in start
            // order.
            pending.addAll(generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed())
            // a screen that finished uncovers the one below it, which comes back to the front
            while (open.size > 1 && open.last().get().isFinishing) open.removeLast().also { open.last().restart().resume() }
        }
        // the screen on top catches up with what the last one saved
        repeat(100) { compose.mainClock.advanceTimeBy(16); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val activity = open.last().get()
        val root = activity.window.decorView
        println("screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  text: $it") }
        // createBitmap throws on a zero size, which a root that was never laid out would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        // PNG is lossless, so the quality argument of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        // Compose content has no TextViews, so its texts come from its semantics nodes.
        view is RootForTest -> semantics(view.semanticsOwner.unmergedRootSemanticsNode)
        // Only visible, non-blank texts are printed.
        view is TextView && view.isShown && view.text.isNotBlank() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first node on the screen's Compose content that matches. */
    private fun semantics(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode {
        // Depth-first, with a parent before its children; the first match wins.
        fun find(node: SemanticsNode): SemanticsNode? = if (match(node)) node else node.children.firstNotNullOfOrNull { find(it) }
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // firstNotNullOf throws when no Compose root has a matching node.
        return roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Clicks the node, or the nearest clickable that holds it (a button's label or icon). */
    private fun click(node: SemanticsNode) {
        // first() throws when neither the node nor any of its ancestors can be clicked.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
    }

    /**
     * Reads the unmerged tree, so a button's label counts as a text of its own.
     */
    private fun semantics(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { semantics(it) }
}
