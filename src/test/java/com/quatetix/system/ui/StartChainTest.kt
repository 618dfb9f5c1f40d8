package com.quatetix.system.ui

import android.os.Looper
import android.view.View
import app.TestBackend
import app.util.PreferenceUtil
import com.quatetix.system.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: on the first run the splash asks for the privacy consent, then signs in with the stored login code and opens MainActivity. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    @Test
    fun consentThenSilentSignInOpensTheMainShell() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        PreferenceUtil.putString2(app, "LOGIN_CODE", "login-M0001")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var next: String? = null
        val deadline = System.currentTimeMillis() + 15_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<View>(R.id.tv_privacy_policy_sure)?.performClick()
            next = shadowOf(splash).nextStartedActivity?.component?.className
        }
        assertEquals(MainActivity::class.java.name, next)
        assertEquals("M0001", PreferenceUtil.getString3(app, "MEMBER_NO", ""))
    }
}
