/*
 * The start: runs the app under Robolectric, its host, as a phone starts it. It starts the stand-in
 * server from stubs/, points the app at it, then launches the launcher activity that the manifest
 * declares (the Application first, Hilt and all). It makes the taps given as arguments, each on the
 * view that shows that text (a bottom tab, a list row, a button), prints the texts the last screen
 * shows, writes it as a PNG (--png=FILE, default start.png) and stops both.
 */
package start

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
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

    @Suppress("UNCHECKED_CAST")
    @Test
    fun run() {
        val taps = System.getProperty("start.taps", "").split("\n").filter { it.isNotEmpty() }
        val png = System.getProperty("start.png", "start.png")
        val server = StoreServer.start(0)
        System.setProperty("ams.base.url", server.baseUrl())
        try {
            val app = RuntimeEnvironment.getApplication()
            // the system creates the manifest's content providers when it starts the app
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
            }
            var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            for (tap in taps) {
                val shown = texts(activity.window.decorView).firstOrNull { it.text.toString().trim() == tap }
                    ?: error("the screen shows no \"$tap\"")
                var target: View = shown
                while (!target.isClickable && target.parent is View) target = target.parent as View
                target.performClick()
                settle()
                shadowOf(app).nextStartedActivity?.let { activity = launch(it) }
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

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: android.content.Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** Lets the app's network calls come back and the main thread handle them. */
    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    private fun texts(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> if (view.text.isNullOrBlank()) emptyList() else listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
