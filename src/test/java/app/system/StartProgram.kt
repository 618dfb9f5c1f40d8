/*
 * Runs the app's start path end to end under Robolectric against a StubServer on a free port,
 * printing the visible texts of every screen it reaches. The server's base URL goes into the
 * system property named by ApiHost.PROPERTY before any screen is built. start() then builds the
 * launcher activity and keeps following whatever activity the current one starts. It clicks the
 * privacy popup's confirm button whenever that popup is showing, and it stops at MainActivity or
 * when nothing more starts. show and texts walk the view tree, and screenshot renders the last
 * screen to a PNG. The server is stopped in a finally block even if a step throws.
 */
package app.system

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.ApiHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The program's start, run by hand (README): the backend stand-in on a free loopback port, the
 * app pointed at it, the Application from the manifest, then the launcher screen and the screens
 * it goes on to. Prints what each screen shows and saves a screenshot of the last one.
 *
 *   mvn test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false [-Dbackend.data=FILE]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        // Port 0 asks for a free port. The data file comes from -Dbackend.data when given and from
        // the default JSON otherwise.
        val server = StubServer.start(System.getProperty("backend.data", "stubs/server/data/default.json"), 0)
        System.setProperty(ApiHost.PROPERTY, server.baseUrl)
        println("backend stand-in at ${server.baseUrl}")
        try {
            val app = RuntimeEnvironment.getApplication()
            println("Application: ${app.javaClass.name} (${app.packageName})")
            // the launcher screen, as the manifest names it
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // A launcher class that cannot be loaded returns null and ends the run at once, so no
            // screenshot is taken.
            var activity = start(launch) ?: return
            show(activity)
            while (activity !is com.quatetix.system.ui.MainActivity) {
                // the splash waits on its requests, the privacy popup and a 3.5 s timer before it goes on
                var next: Intent? = null
                // Up to 100 rounds, about 10 s in all, wait for the current activity to start
                // another. idleFor also advances the paused looper's clock by each 100 ms, which
                // lets the splash's timer fire.
                for (i in 0 until 100) {
                    if (next != null) break
                    Thread.sleep(100)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    // The popup is only acted on while it is showing, and clicking its confirm
                    // button is what lets the splash move on.
                    shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.let { popup ->
                        println("== the privacy popup")
                        texts(popup, "  ")
                        println("== accepted")
                        popup.findViewById<View>(com.quatetix.system.R.id.tv_privacy_policy_sure).performClick()
                    }
                    next = shadowOf(activity).nextStartedActivity
                }
                // A timeout and an unloadable next class both break out of the loop, so the
                // screenshot can be of a screen other than MainActivity.
                activity = start(next ?: break) ?: break
                // About three seconds of settling, so the new screen's requests and posted work
                // land before its texts are printed.
                for (i in 0 until 30) {
                    Thread.sleep(100)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                }
                show(activity)
            }
            screenshot(activity, File("target/screenshot.png"))
        } finally {
            server.stop()
        }
    }

    /**
     * Loads the intent's component class by name and drives it through setup(), which covers
     * create, start, resume and visible. A missing class gives null instead of an exception.
     */
    private fun start(intent: Intent): Activity? {
        val name = intent.component!!.className
        val cls = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("== $name is not compiled yet (not-compiled.txt)")
            return null
        }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.name}")
        texts(activity.window.decorView, "  ")
    }

    private fun texts(view: View, indent: String) {
        // A view that is not VISIBLE is skipped with its whole subtree, since its children cannot
        // be seen either.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) {
            println(indent + view.javaClass.simpleName + ": " + view.text)
        }
        if (view is ViewGroup) {
            // Children get the same indent as their parent, so the printout is a flat list rather
            // than a nested tree.
            for (i in 0 until view.childCount) texts(view.getChildAt(i), indent)
        }
    }

    private fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val width = 480
        val height = 800
        // An exact 480×800 measure and layout give the decor view a fixed size of its own before
        // it is drawn into a bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates the target directory when it is missing. The quality value 100 has no effect on
        // PNG, which is lossless.
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

}
