/*
 * The start: runs the app under Robolectric, its host, as a phone starts it. It starts the stand-in
 * server from stubs/, points the app at it, then launches the launcher activity that the manifest
 * declares (the Application first, Hilt and all). It makes the taps given as arguments, each on the
 * view that shows that text (a bottom tab, a list row, a button) or has that id (an icon), prints the
 * texts the last screen shows, writes it as a PNG (--png=FILE, default start.png) and stops both.
 */
package start

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StoreServer
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    // Robolectric loads Start again in its own class loader: the arguments go through system properties
    System.setProperty("start.taps", args.filterNot { it.startsWith("--png=") }.joinToString("\n"))
    System.setProperty("start.png", args.firstOrNull { it.startsWith("--png=") }?.substringAfter("=") ?: "start.png")
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    val result = JUnitCore.runClasses(Start::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {

    @Test
    fun run() {
        val taps = System.getProperty("start.taps", "").split("\n").filter { it.isNotEmpty() }
        val png = System.getProperty("start.png", "start.png")
        val server = serveStore()
        try {
            val app = RuntimeEnvironment.getApplication()
            // the paging library's JVM build logs every page event to standard output
            val out = System.out
            System.setOut(PrintStream(OutputStream.nullOutputStream()))
            val activity = try {
                taps.fold(launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!), ::tap)
            } finally {
                System.setOut(out)
            }
            texts(activity.window.decorView).forEach { println(it.text) }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(png).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: " + File(png).absolutePath)
        } finally {
            server.stop()
        }
    }
}

/** The stand-in server, the app pointed at it, and the manifest's content providers created as the system does. */
@Suppress("UNCHECKED_CAST")
fun serveStore(): StoreServer {
    val server = StoreServer.start(0)
    System.setProperty("ams.base.url", server.baseUrl())
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
    return server
}

/** Starts the activity that the intent names, as the system would, and lets it load. */
@Suppress("UNCHECKED_CAST")
fun launch(intent: Intent): Activity {
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    settle()
    return activity
}

/** Clicks the view that shows the text, else the view of that id (an icon); returns the activity that is then on top. */
fun tap(activity: Activity, text: String): Activity {
    fun find(): View? = texts(activity.window.decorView).firstOrNull { it.text.toString().trim() == text }
        ?: activity.findViewById(activity.resources.getIdentifier(text, "id", activity.packageName))
    // a list that the app shows some seconds after it has loaded gets that time (6 s at most)
    var shown = find()
    for (i in 0 until 12) {
        if (shown != null) break
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        shown = find()
    }
    var target: View = shown ?: error("the screen shows no \"$text\"")
    while (!target.isClickable && target.parent is View) target = target.parent as View
    target.performClick()
    settle()
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { launch(it) } ?: activity
}

/** Lets the app's network calls come back and the main thread handle them: until half a second passes with nothing to do (5 s at most). */
fun settle() {
    var quiet = 0
    for (i in 0 until 100) {
        val looper = shadowOf(Looper.getMainLooper())
        if (looper.isIdle) quiet++ else { looper.idle(); quiet = 0 }
        if (quiet == 10) return
        Thread.sleep(50)
    }
}

fun texts(view: View): List<TextView> = when {
    !view.isShown -> emptyList()
    view is TextView -> if (view.text.isNullOrBlank()) emptyList() else listOf(view)
    view is ViewGroup -> (0 until view.childCount).filterNot { covered(view, it) }.flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** A child that a later, opaque sibling hides (a screen added over another in the same container). */
private fun covered(parent: ViewGroup, index: Int): Boolean {
    val child = parent.getChildAt(index)
    return (index + 1 until parent.childCount).map { parent.getChildAt(it) }.any {
        it.isShown && it.background?.opacity == PixelFormat.OPAQUE &&
            it.left <= child.left && it.top <= child.top && it.right >= child.right && it.bottom >= child.bottom
    }
}
