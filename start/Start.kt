/*
 * The start: runs the app under Robolectric, its host, as a phone starts it. It starts the stand-in
 * server from stubs/, points the app at it, then launches the launcher activity that the manifest
 * declares (the Application first, Hilt and all). It makes the steps given as arguments: a tap on the
 * view that shows that text (a bottom tab, a list row, a button) or has that id (an icon); ID=TEXT
 * types into the field of that id, or that shows that hint (a rating bar takes its stars); "enter"
 * presses the keyboard's action key in the field typed last; "back" presses back. A screen that
 * closes hands on to the one below, which comes back to the front. After each step it prints the
 * toasts and dialogs the app showed; at the end the texts (and web pages) the last screen shows,
 * and writes it as a PNG (--png=FILE, default start.png), then stops both. --demo starts the app as
 * its demo build; --store=URL points it at another store address than the stand-in's.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.altatia.app176177.Mvvm.utils.wacApp
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import server.StoreServer
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Splits the command line. Any argument not starting with -- is a step. The --png=, --store= and
 * --demo options fill their own properties, each with a default. JUnitCore then runs Start, and
 * the exit code is 0 only when the run has no failures.
 */
fun main(args: Array<String>) {
    // Robolectric loads Start again in its own class loader: the arguments go through system properties
    System.setProperty("start.steps", args.filterNot { it.startsWith("--") }.joinToString("\n"))
    System.setProperty("start.png", args.firstOrNull { it.startsWith("--png=") }?.substringAfter("=") ?: "start.png")
    // An empty value means the app keeps the local server's address.
    System.setProperty("start.store", args.firstOrNull { it.startsWith("--store=") }?.substringAfter("=") ?: "")
    System.setProperty("start.demo", ("--demo" in args).toString())
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    val result = JUnitCore.runClasses(Start::class.java)
    result.failures.forEach { println(it.trace) }
    // Failure traces are printed before the exit, so a failing step's error reaches the console
    // and the process ends with 1.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/**
 * Native graphics let root.draw paint real pixels for the PNG. The qualifiers set a 360 by 640 dp
 * screen at xhdpi, which has twice as many pixels each way.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {

    @Test
    fun run() {
        val steps = System.getProperty("start.steps", "").split("\n").filter { it.isNotEmpty() }
        val png = System.getProperty("start.png", "start.png")
        val server = serveStore()
        // Applied after serveStore, which has just set ams.base.url to the local server, so the
        // given store address wins.
        if (System.getProperty("start.store", "").isNotEmpty()) System.setProperty("ams.base.url", System.getProperty("start.store"))
        wacApp.IS_DEMO = System.getProperty("start.demo") == "true"
        // as on a phone: an intent that no installed app takes fails (a sign-in screen then answers that it could not)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        try {
            // the paging library's JVM build logs every page event to standard output
            val out = System.out
            // Messages prints through the saved stream, so its reports still reach the console
            // while everything else written to System.out is dropped; the finally block restores
            // the stream.
            System.setOut(PrintStream(OutputStream.nullOutputStream()))
            val screens = try {
                val intent = launcher()
                // screens is the back stack: each entry pairs a controller with the intent that
                // started it, and the last entry is the screen on top.
                val screens = mutableListOf(open(intent) to intent)
                val messages = Messages(out)
                // follow runs before any step, in case the launcher activity has already started
                // or finished screens.
                follow(screens)
                messages.report(screens.last().first.get())
                // field remembers the view typed into last, so a step of enter needs an earlier
                // ID=TEXT step that returned a text field.
                var field: TextView? = null
                for (step in steps) {
                    val top = screens.last().first.get()
                    when {
                        step == "back" -> top.onBackPressed()
                        step == "enter" -> field!!.onEditorAction(action(field))
                        '=' in step -> field = type(top, step.substringBefore('='), step.substringAfter('='))
                        else -> click(top, step)
                    }
                    // After every step, settle lets calls return, follow updates the stack to
                    // match what the app started or finished, and report prints the new toasts and
                    // dialogs of the screen now on top.
                    settle()
                    follow(screens)
                    messages.report(screens.last().first.get())
                }
                // late { false } always runs all 12 half-second rounds, so lists that the app
                // shows late have had their 6 s before the final texts and the screenshot.
                late { false }
                screens
            } finally {
                System.setOut(out)
            }
            val activity = screens.last().first.get()
            // Prints every visible text view and web view of the top screen and its dialogs, in
            // layout order: a web view as its address or the start of its HTML, a text view as
            // displayed.
            roots(activity).flatMap { shown(it) }.forEach { println(if (it is WebView) "web page: " + page(it) else shownText(it as TextView)) }
            val root = activity.window.decorView
            // The bitmap takes the decor view's laid-out size. Dialogs have windows of their own,
            // so they are not in the picture.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // PNG is lossless, so the quality argument of 100 has no effect.
            File(png).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: " + File(png).absolutePath)
        } finally {
            server.stop()
        }
    }
}

/** Prints, once each, the toasts and the dialogs that the app has shown. */
class Messages(private val out: PrintStream) {
    /**
     * The number of toasts already printed; dropping that many from the shadow's list leaves just
     * the new ones.
     */
    private var toasts = 0
    /**
     * Dialogs already reported; add returns false for one seen before, which filters it out in
     * report.
     */
    private val dialogs = mutableSetOf<Dialog>()

    fun report(activity: Activity) {
        val shown = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        // The toast's text is read from its shadow's text field by reflection.
        shown.drop(toasts).forEach { out.println("toast: " + ReflectionHelpers.getField<String>(Shadow.extract<Any>(it), "text")) }
        toasts = shown.size
        // Only dialogs that are still showing over this activity are reported. One with no visible
        // text prints nothing but is still marked as seen, so it is never printed later.
        ShadowDialog.getShownDialogs().filter { it.isShowing && of(it, activity) && dialogs.add(it) }
            .map { texts(it.window!!.decorView).joinToString(" | ") { view -> shownText(view) } }.filter { it.isNotEmpty() }
            .forEach { out.println("dialog: $it") }
    }
}

/**
 * Starts what the app started and drops what it finished, as the system does: a finished screen's
 * result goes to the one below, and the screen then on top comes back to the front.
 */
fun follow(screens: MutableList<Pair<ActivityController<out Activity>, Intent>>) {
    // Every intent the app started becomes a new screen on top, in start order, until the shadow's
    // queue is empty.
    while (true) {
        val started = shadowOf(RuntimeEnvironment.getApplication())
        val intent = started.nextStartedActivity ?: break
        // a screen started for a result knows its caller (sign-in screens answer only then)
        val forResult = started.peekNextStartedActivityForResult()?.intent === intent
        // Taking the for-result entry too keeps that queue in step with the plain one, so the next
        // peek compares against the next intent.
        if (forResult) started.nextStartedActivityForResult
        val same = screens.indexOfFirst { it.first.get().javaClass.name == intent.component!!.className }
        // With FLAG_ACTIVITY_CLEAR_TOP and a screen of that class in the stack, that screen and
        // all above it are finished, and a new instance is opened. For example, with [Main, List,
        // Detail] and an intent for List, List and Detail are finished and a fresh List goes on
        // top.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && same >= 0) screens.drop(same).forEach { it.first.get().finish() }
        // The screen being covered is paused and stopped, as it would be when another opens over
        // it.
        screens.last().first.pause().stop()
        // For a result, the caller is the screen that was on top just before the new one.
        screens += open(intent, if (forResult) screens.last().first.get() else null) to intent
    }
    // The screen on top before any removal, kept to tell whether the front changes.
    val top = screens.last()
    // Walks from the top down, so removeAt(i) never shifts an index yet to be visited and a result
    // passes to the screen right below the finished one.
    for (i in screens.indices.reversed()) {
        val (controller, intent) = screens[i]
        val activity = controller.get()
        if (!activity.isFinishing) continue
        // A screen below the top was already stopped when it was covered, so it is just destroyed;
        // the top one is paused and stopped first.
        if (controller != top.first) controller.destroy() else controller.pause().stop().destroy()
        screens.removeAt(i)
        // The screen at i - 1 is now the one right under the finished screen. The finished
        // screen's starting intent tells it which request the result answers.
        if (i > 0 && shadowOf(activity).resultIntent != null) shadowOf(screens[i - 1].first.get()).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
    }
    // An empty stack means the app's last screen has finished, and the run stops with this error.
    check(screens.isNotEmpty()) { "the app has closed" }
    // Only when the top has changed is the new top restarted and resumed, as when a user comes
    // back to it.
    if (screens.last() != top) {
        screens.last().first.restart().resume()
        settle()
    }
}

/** The stand-in server, the app pointed at it, and the manifest's content providers created as the system does. */
@Suppress("UNCHECKED_CAST")
fun serveStore(): StoreServer {
    val server = StoreServer.start(0)
    // The app reads its store address from this property, so it must be set before any activity
    // launches.
    System.setProperty("ams.base.url", server.baseUrl())
    val app = RuntimeEnvironment.getApplication()
    // Each provider that the manifest lists is created and registered under its authority before
    // any screen runs. When the manifest lists none, providers is null and the loop is skipped.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
    return server
}

/** The intent that the launcher sends for the app, as the manifest declares it. */
fun launcher(): Intent = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }

/** Starts the activity that the intent names, as the system would, and lets it load. */
fun launch(intent: Intent): Activity = open(intent).get()

/** The same, keeping the activity's controller (to pause, bring back or close it as the system does). */
@Suppress("UNCHECKED_CAST")
fun open(intent: Intent, caller: Activity? = null): ActivityController<out Activity> {
    // The class comes from the intent's component, so an intent with no explicit component throws
    // here.
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    val controller = Robolectric.buildActivity(type, intent)
    if (caller != null) shadowOf(controller.get()).setCallingActivity(caller.componentName)
    // setup runs create, start, post-create, resume and visible; settle then lets the first
    // network calls return.
    controller.setup()
    settle()
    return controller
}

/** Clicks the view that shows the text, else the view of that id (an icon); returns the activity that is then on top. */
fun tap(activity: Activity, text: String): Activity {
    click(activity, text)
    // A click that starts nothing returns the same activity. One that starts an activity launches
    // it without a caller and without adding it to any stack.
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { launch(it) } ?: activity
}

/** Clicks the view that shows the text (in a dialog first), else the view of that id; a list's row is picked as a touch picks it. */
fun click(activity: Activity, text: String) {
    // A text view matches by its raw text or its displayed text, both trimmed, so a label shown in
    // capitals can be named either way.
    var target: View = find(activity, text) { view -> view is TextView && text in listOf(view.text.toString().trim(), shownText(view).trim()) }
    var row = target
    // Climbs to the child of the nearest AdapterView ancestor, if there is one; that child is the
    // list row.
    while (row.parent is View && row.parent !is AdapterView<*>) row = row.parent as View
    val list = row.parent
    if (list is AdapterView<*>) {
        val position = list.getPositionForView(row)
        // The list is asked to perform the item click at the row's position, which is how its item
        // click listener hears of a touched row.
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
    } else {
        // Otherwise the click goes to the first clickable view from the match upward, so a label
        // inside a clickable layout triggers that layout; with none clickable, the topmost view
        // gets the click.
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
    }
    settle()
}

/** Types the text into the field of that id, or that shows that hint; a rating bar takes that many stars. */
fun type(activity: Activity, field: String, text: String): TextView? {
    // With no EditText showing that hint, find falls back to the view of that id, which may be a
    // RatingBar or another TextView.
    val view = find(activity, field) { it is EditText && it.hint?.toString() == field }
    // A rating bar takes the text as a number of stars, so "4" gives 4.0; a view that is neither a
    // rating bar nor a TextView throws a class cast.
    if (view is RatingBar) view.rating = text.toFloat() else (view as TextView).text = text
    // A rating bar gives null, so a step of enter right after it fails on the field.
    return view as? TextView
}

/** The keyboard's action key of a field: its IME action, else Done. */
fun action(field: TextView): Int =
    (field.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it != EditorInfo.IME_ACTION_UNSPECIFIED } ?: EditorInfo.IME_ACTION_DONE

/** The view on the screen that passes the test (its dialogs first, a button before a label), else the one of that id; a list that the app shows late gets 6 s. */
fun find(activity: Activity, name: String, test: (View) -> Boolean): View {
    // Dialog windows are searched before the activity window, because roots lists the window first
    // and the list is reversed. Within one root, a clickable match wins over a plain label. The id
    // is tried only when no root has a match, with the name resolved as an id resource of the
    // app's package.
    fun search(): View? = roots(activity).reversed().firstNotNullOfOrNull { root -> shown(root, all = true).filter(test).let { it.firstOrNull(View::isClickable) ?: it.firstOrNull() } }
        ?: roots(activity).reversed().firstNotNullOfOrNull { it.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName)) }
    var shown: View? = null
    // late retries the search every half second, up to 12 times; the result of the last try is
    // kept.
    late { shown = search(); shown != null }
    return shown ?: error("the screen shows no \"$name\"")
}

/** Gives a list that the app shows some seconds after it has loaded that time (6 s at most), until done. */
fun late(done: () -> Boolean) {
    // Twelve rounds of 500 ms of main-looper clock time make the 6 s. Each round also settles,
    // which gives background work real time to catch up.
    for (i in 0 until 12) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        settle()
    }
}

/** The activity's window and the dialogs it shows over it. */
fun roots(activity: Activity): List<View> =
    listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing && of(it, activity) }.map { it.window!!.decorView }

/** Whether the dialog shows over that activity (its context is the activity, or wraps it). */
fun of(dialog: Dialog, activity: Activity): Boolean = generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it == activity }

/** The text as the view shows it (capitals, a password's dots). */
fun shownText(view: TextView): String = (view.transformationMethod?.getTransformation(view.text, view) ?: view.text).toString()

/** The address a web view loaded, or the start of the HTML it was given. */
fun page(view: WebView): String = shadowOf(view).lastLoadedUrl
    ?: (shadowOf(view).lastLoadDataWithBaseURL?.data ?: shadowOf(view).lastLoadData?.data ?: "").take(80)

/** Lets the app's network calls come back and the main thread handle them: until half a second passes with nothing to do (5 s at most). */
fun settle() {
    // quiet counts idle checks in a row: 10 checks 50 ms apart make the half second, and 100
    // rounds make the 5 s cap, after which it returns even if work remains.
    var quiet = 0
    for (i in 0 until 100) {
        val looper = shadowOf(Looper.getMainLooper())
        // A busy looper is drained with idle(), which runs the tasks due now without moving the
        // clock, and the quiet count starts over.
        if (looper.isIdle) quiet++ else { looper.idle(); quiet = 0 }
        if (quiet == 10) return
        // The real sleep gives network threads time to post their results to the main looper.
        Thread.sleep(50)
    }
}

/**
 * Keeps just the text views of shown, with blank ones already dropped and web views left out.
 */
fun texts(view: View): List<TextView> = shown(view).filterIsInstance<TextView>()

/** The text views (with text, or all of them) and web views that the screen shows, in order. */
fun shown(view: View, all: Boolean = false): List<View> = when {
    // A view that is not shown, because it or an ancestor is gone or invisible, yields nothing, so
    // a hidden branch is skipped whole.
    !view.isShown -> emptyList()
    // With all set, blank text views count too, which lets find match an empty EditText by its
    // hint.
    view is TextView -> if (!all && view.text.isNullOrBlank()) emptyList() else listOf(view)
    view is WebView -> listOf(view)
    // Children are visited in index order, skipping any that a later opaque sibling fully covers.
    view is ViewGroup -> (0 until view.childCount).filterNot { covered(view, it) }.flatMap { shown(view.getChildAt(it), all) }
    else -> emptyList()
}

/** A child that a later, opaque sibling hides (a screen added over another in the same container). */
private fun covered(parent: ViewGroup, index: Int): Boolean {
    // A child counts as covered when a later sibling is shown, has an opaque background and has
    // bounds that contain the child's. A fragment with a solid background added over the home in
    // the same container hides it; one with no background or a translucent one does not.
    val child = parent.getChildAt(index)
    return (index + 1 until parent.childCount).map { parent.getChildAt(it) }.any {
        it.isShown && it.background?.opacity == PixelFormat.OPAQUE &&
            it.left <= child.left && it.top <= child.top && it.right >= child.right && it.bottom >= child.bottom
    }
}
