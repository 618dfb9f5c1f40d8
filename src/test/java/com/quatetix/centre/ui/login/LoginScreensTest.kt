/*
 * Drives the sign-in, SMS sign-in, registration and password-reset screens in Robolectric against
 * TestBackend, which is started before every test. Each test types into fields by view id, clicks,
 * then waits with settle on a condition such as the screen finishing or a new screen starting. The
 * tests check result codes, the member and token kept in PreferenceUtil, and how many product-page
 * requests the server counted. signIn skips the screens and calls LoginViewModel directly, so a
 * test can prove that an account or password it just set really works.
 */
package com.quatetix.centre.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import app.Journey
import app.TestBackend
import app.util.MD5Utils
import app.util.PreferenceUtil
import com.quatetix.common.entity.req.LoginInfoMap
import com.quatetix.common.entity.req.LoginReq
import com.quatetix.system.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The sign-in screens as a user works them, against the backend stand-in (SMS code 123456). */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {

    private val application = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        TestBackend.start()
    }

    /**
     * Polls until the condition holds or 10 s of wall time pass. Each round sleeps 50 ms so
     * background threads can run, then advances the main looper clock by 100 ms so posted and
     * delayed tasks run. It returns quietly on timeout, so the caller's assertion is what fails.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()

    /**
     * The reified type lets A::class.java name the screen; setup() takes it through creation to
     * resumed and visible, with the given extras copied into its start intent.
     */
    private inline fun <reified A : Activity> open(extras: Intent = Intent()): A =
        Robolectric.buildActivity(A::class.java, Intent(application, A::class.java).putExtras(extras)).setup().get()

    /**
     * Robolectric's nextStartedActivity removes the entry it returns, so a second call sees the
     * next start or null.
     */
    private fun nextScreen(): String? = shadowOf(application).nextStartedActivity?.component?.className

    /** Signs in through the app's view model: the member's number, or the backend's message. */
    private fun signIn(account: String, password: String): String? {
        val model = app.login.LoginViewModel()
        // The password is MD5-hashed before it goes into the request, as the screens send it.
        model.login(LoginReq(2, LoginInfoMap(account, MD5Utils.md5(password))))
        // Waits for either LiveData to be set: a success fills loginInfo and a refusal fills
        // loginFail.
        settle { model.loginInfo.value != null || model.loginFail.value != null }
        // Gives the member number on success, otherwise the failure message; it is null if neither
        // arrived within the settle window.
        return model.loginInfo.value?.memberNo ?: model.loginFail.value
    }

    @Test
    fun passwordSignInStoresTheMemberAndItsToken() {
        val login = open<LoginActivity>(Intent().putExtra("INTERCEPTOR", 6))
        login.type(R.id.aet_account, "13800000000")
        login.type(R.id.aet_password, "123456")
        login.click(R.id.abt_login)
        settle { login.isFinishing }
        // The latest toast goes into the failure message, so a refused sign-in shows what the
        // screen reported.
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("M0001", PreferenceUtil.getString(login, "MEMBER_NO", ""))
        assertTrue(PreferenceUtil.getString(login, "TOKEN", "").isNotEmpty())
    }

    @Test
    fun smsSignInFromTheShellRefusesAWrongCodeTakesTheSentOneAndTheHomeTabLoadsOnce() {
        val main = Journey.shell(loginCode = null)
        // The home tab counts as loaded once the goods name appears among the shell's texts.
        settle { "有机燕麦片" in Journey.texts(main) }
        Journey.tab(main, 3)
        val login = Journey.next(main, LoginActivity::class.java)
        login.click(R.id.atv_sms_login)
        val sms = Journey.next(login, SmsLoginActivity::class.java)
        sms.type(R.id.aet_phone, "13800000000")
        sms.click(R.id.abt_code)
        // The toast is the screen's answer to the code request; the code field is filled only
        // after it.
        settle { ShadowToast.getTextOfLatestToast() != null }
        sms.type(R.id.aet_code, "000000")
        sms.click(R.id.abt_login)
        Journey.toast("验证码错误")
        sms.type(R.id.aet_code, "123456")
        Thread.sleep(1100) // the button takes one click a second
        // Sums the server's request counts for every path that ends in the product-page endpoint,
        // the request the home tab makes.
        val homePages = { TestBackend.server.asked.filterKeys { it.endsWith("product/basic/getProductPage.do") }.values.sum() }
        // The baseline is taken just before the successful click, so only requests caused by the
        // sign-in are counted.
        val before = homePages()
        sms.click(R.id.abt_login)
        settle { sms.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(sms).resultCode)
        // Waits for at least one reload, then idles 2 s so a second reload would have time to
        // arrive before the exact count of 1 is checked.
        Journey.until { homePages() > before }
        Journey.idle(2000)
        assertEquals(1, homePages() - before)
    }

    @Test
    fun aRegisteredMemberCanSignIn() {
        val register = open<RegisterActivity>()
        register.type(R.id.aet_phone, "13711112222")
        register.click(R.id.btn_code)
        register.type(R.id.aet_code, "123456")
        register.type(R.id.aet_psw, "abcd1234")
        register.type(R.id.aet_sure_psw, "abcd1234")
        register.click(R.id.abt_register)
        var next: String? = null
        // Because nextStartedActivity consumes its entry, the first non-null class name is
        // captured here and not asked for again.
        settle { nextScreen()?.also { next = it } != null }
        assertEquals(LoginActivity::class.java.name, next)
        // The new account must sign in with the password just registered; the !! fails the test if
        // no answer came.
        assertTrue(signIn("13711112222", "abcd1234")!!.startsWith("M"))
    }

    @Test
    fun aForgottenPasswordIsResetByCode() {
        val forget = open<ForgetPwdActivity>()
        forget.type(R.id.aet_phone, "13900000000")
        forget.click(R.id.btn_code)
        forget.type(R.id.aet_code, "123456")
        forget.click(R.id.abt_next_step)
        // The started intent is kept and used to build the next screen, so that screen receives
        // whatever extras the first screen put in it.
        val toNext = shadowOf(application).nextStartedActivity
        assertEquals(ForgetPwdNextActivity::class.java.name, toNext.component!!.className)
        val reset = Robolectric.buildActivity(ForgetPwdNextActivity::class.java, toNext).setup().get()
        reset.type(R.id.aet_psw, "newpass99")
        reset.type(R.id.aet_sure_psw, "newpass99")
        reset.click(R.id.abt_sure)
        // the screen then opens the sign-in through ARouter, on the context ARouter was first given
        var member: String? = null
        // Each round makes a fresh view model and request, retrying until the reset has reached
        // the backend and the new password returns M0002.
        settle { signIn("13900000000", "newpass99").also { member = it } == "M0002" }
        assertEquals("M0002", member)
    }
}
