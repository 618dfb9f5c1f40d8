package app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.PreferenceUtil
import com.quatetix.system.R
import com.quatetix.system.ui.MainActivity
import com.quatetix.system.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
    fun until(seconds: Int = 10, done: () -> Boolean): Boolean {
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
        TestBackend.start()
        if (loginCode != null) PreferenceUtil.putString2(app, "LOGIN_CODE", loginCode)
        pending = null
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        until(20) {
            shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView
                ?.findViewById<View>(R.id.tv_privacy_policy_sure)?.performClick()
            peek(splash) != null
        }
        return next(splash, MainActivity::class.java).also { idle(500) }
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
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle(300) }
    }

    /** The texts that [view] and its visible children show, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
