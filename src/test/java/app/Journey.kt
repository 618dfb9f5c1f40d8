package app

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.PreferenceUtil
import com.quatetix.system.R
import com.quatetix.system.ui.MainActivity
import com.quatetix.system.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The program as a user reaches it, for the tests: the launcher, the privacy popup, the silent
 * sign-in and MainActivity, then the screens each step starts, built with the intent it started.
 */
object Journey {

    val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper for [ms] while the backend stand-in answers on its own threads. */
    fun idle(ms: Long = 200) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Idles until [done] holds, at most [seconds]. */
    fun until(seconds: Int = 20, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            idle(100)
        }
        return true
    }

    /**
     * The launcher screen with the privacy popup accepted and the silent sign-in with the stored
     * [loginCode] (null: a guest), then MainActivity built with the intent that the splash started.
     */
    fun shell(loginCode: String? = "login-M0001"): MainActivity {
        // the screens of an earlier journey in this JVM end first, so that they no longer answer the app's broadcasts
        built.forEach { runCatching { it.pause().stop().destroy() } }
        built.clear()
        freshRouter()
        // FileProvider keeps the roots of the first test's storage for the whole JVM: this test's files are outside them
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        TestBackend.start()
        if (loginCode != null) PreferenceUtil.putString(app, "LOGIN_CODE", loginCode)
        pending = null
        located = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(location, IntentFilter("LOCATION"))
        val splash = build(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        until(20) {
            shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView
                ?.findViewById<View>(R.id.tv_privacy_policy_sure)?.performClick()
            peek(splash) != null
        }
        return next(splash, MainActivity::class.java).also {
            // MainActivity and, 3 s after its start, the Application parse the bundled provinces and each broadcast
            // LOCATION, on which MainActivity asks for the location (a toast without its permission): a journey starts after both
            until { located >= 2 }
            idle(500)
            drain(it)
            LocalBroadcastManager.getInstance(app).unregisterReceiver(location)
            ShadowToast.reset()
        }
    }

    private var located = 0
    private val location = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) { located++ }
    }

    /** Clicks a bottom tab of the shell (0 home, 1 cart, 2 square, 3 member centre), returns its fragment. */
    fun tab(main: MainActivity, index: Int): Fragment? {
        main.findViewById<View>(intArrayOf(R.id.tab_home, R.id.tab_message, R.id.tab_reorder, R.id.tab_account)[index]).performClick()
        idle(500)
        return (main as FragmentActivity).supportFragmentManager.fragments.getOrNull(index)
    }

    private var pending: Intent? = null

    private fun peek(from: Activity): Intent? {
        if (pending == null) pending = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        return pending
    }

    /** The screen that [from] (or the application, as ARouter starts without a context) started last, built with that intent. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        until { peek(from) != null }
        val intent = pending
        pending = null
        assertNotNull("${from.javaClass.simpleName} started no screen", intent)
        assertEquals(cls.name, intent!!.component?.className)
        return build(cls, intent).also { idle(300) }
    }

    private val built = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> build(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).also { built.add(it) }.setup().get()

    /** The texts that [view] and its visible children show, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Clicks the view that shows [text], or the nearest parent that takes clicks. */
    fun click(activity: Activity, text: String) {
        assertTrue("$text not shown: ${texts(activity)}", until { find(activity.window.decorView, text) != null })
        var v: View? = find(activity.window.decorView, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idle(300)
    }

    /** Asserts that [expected] comes to be toasted: an answer from stubs/server arrives on its own thread, and the shell's own toasts may come later. */
    fun toast(expected: String) =
        assertTrue("no toast $expected; latest: ${ShadowToast.getTextOfLatestToast()}", until { ShadowToast.showedToast(expected) })

    /** Asserts that [activity] comes to show all [expected] texts. */
    fun shows(activity: Activity, vararg expected: String) =
        assertTrue("${expected.toList()} not all in ${texts(activity)}", until { texts(activity).containsAll(expected.toList()) })

    /**
     * Clicks [row] (a time row that opens the year-to-second picker), turns the picker's wheels to
     * [time] ("yyyy-MM-dd HH:mm:ss") as a user scrolls them, and confirms it.
     */
    fun pickTime(row: View, time: String) {
        row.performClick()
        idle()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        fun wheels(v: View): List<android.widget.NumberPicker> = if (v is android.widget.NumberPicker) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { wheels(g.getChildAt(it)) } } ?: emptyList()
        val fields = time.split('-', ' ', ':').map { it.toInt() }
        wheels(picker).forEachIndexed { i, wheel ->
            val old = wheel.value
            wheel.value = if (i == 1) fields[i] - 1 else fields[i]
            shadowOf(wheel).onValueChangeListener.onValueChange(wheel, old, wheel.value)
        }
        picker.findViewById<View>(R.id.atv_sure).performClick()
        idle()
    }

    /** Drops the screens already started (the shell's permission request) before a click starts one. */
    fun drain(from: Activity) {
        pending = null
        while (shadowOf(app).nextStartedActivity != null || shadowOf(from).nextStartedActivity != null) Unit
    }

    /**
     * ARouter is set up once per JVM and keeps the first test's Application as its context, and the
     * login interceptor keeps its last path against a clock that each test starts again: both are
     * put back for this test's Application.
     */
    private fun freshRouter() {
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        val interceptors = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors")
        (interceptors.apply { isAccessible = true }.get(null) as List<*>).forEach {
            it!!.javaClass.getDeclaredField("lastPath").apply { isAccessible = true }.set(it, "")
        }
    }
}
