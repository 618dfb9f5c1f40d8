/*
 * Robolectric tests of app start-up, driven through the Journey helpers. With the default login
 * code the shell signs in silently and shows the home goods. As a guest, the member tab leads to
 * sign-in. Declining privacy keeps the splash from starting anything.
 */
package com.quatetix.system.ui

import android.app.AlertDialog
import android.view.View
import app.Journey
import app.TestBackend
import com.quatetix.centre.ui.login.LoginActivity
import com.quatetix.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start: privacy consent, silent sign-in, the main shell with its tabs. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    @Test
    fun consentThenSilentSignInOpensTheShellWithTheHomeGoods() {
        val main = Journey.shell()
        assertTrue(Journey.until { "有机燕麦片" in Journey.texts(main) })
        // Silent sign-in must have stored the member number in preferences; the empty default
        // makes a missing value fail.
        assertEquals("M0001", app.util.PreferenceUtil.getString(main, "MEMBER_NO", ""))
    }

    @Test
    fun aGuestIsSentToSignInByTheMemberTab() {
        // A null login code starts the shell with no signed-in member.
        val main = Journey.shell(loginCode = null)
        Journey.tab(main, 3)
        val login = Journey.next(main, LoginActivity::class.java)
        assertTrue(login.findViewById<View>(R.id.aet_account).isShown)
    }

    @Test
    fun declinedPrivacyIsAskedAgainAndNothingStarts() {
        TestBackend.start()
        val app = Journey.app
        // Builds the splash from the package's launch intent, as the launcher would start it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        Journey.until { shadowOf(app).latestPopupWindow?.isShowing == true }
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_privacy_policy_no).performClick()
        val refusal = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(refusal.isShowing)
        // Declining a second time must bring the consent popup back rather than continue.
        refusal.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Idles 4000 ms so that any delayed start from the splash would already have happened
        // before the checks.
        Journey.idle(4000)
        assertTrue(shadowOf(app).latestPopupWindow.isShowing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
