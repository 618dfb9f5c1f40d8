package com.quatetix.centre

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.Journey
import app.util.PreferenceUtil
import com.quatetix.centre.ui.login.LoginActivity
import com.quatetix.centre.ui.person.UpdateLoginPswActivity
import com.quatetix.centre.ui.setting.SettingActivity
import com.quatetix.system.R
import com.quatetix.system.ui.MainActivity
import com.quatetix.system.ui.centre.CentreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The member centre's jobs (J23-J32), each from the member-centre tab as a signed-in member. */
@RunWith(RobolectricTestRunner::class)
class CentreJobsTest {

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Clicks [id]; what the screen asked on its own before (a permission) is not what the click opens. */
    private fun Activity.click(id: Int) {
        while (shadowOf(this).nextStartedActivity != null) continue
        findViewById<View>(id).performClick()
    }

    /** The shell signed in with [loginCode], the member-centre tab shown, and [id] in it clicked. */
    private fun fromCentre(id: Int, loginCode: String = "login-M0001"): MainActivity {
        val main = Journey.shell(loginCode)
        Journey.tab(main, 3)
        while (shadowOf(main).nextStartedActivity != null) continue
        main.supportFragmentManager.fragments.filterIsInstance<CentreFragment>().single().requireView().findViewById<View>(id).performClick()
        return main
    }

    /** Clicks the confirm button of the tip dialog that [activity] shows. */
    private fun confirmTip(activity: FragmentActivity) {
        Journey.idle()
        val tip = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        tip.requireView().findViewById<View>(R.id.atv_destroy).performClick()
    }

    @Test
    fun settingsChangeTheLoginPasswordThenLogOut() {
        val main = fromCentre(R.id.atv_centre_setting, "login-M0016")
        val settings = Journey.next(main, SettingActivity::class.java)
        assertEquals("1.0.0", settings.findViewById<TextView>(R.id.atv_version).text.toString())
        settings.click(R.id.ll_update_psw)
        val update = Journey.next(settings, UpdateLoginPswActivity::class.java)
        update.type(R.id.aet_old_psw, "123456")
        update.type(R.id.aet_psw, "abcd1234")
        update.type(R.id.aet_sure_psw, "abcd1234")
        update.click(R.id.abt_sure)
        assertTrue(Journey.until { update.isFinishing })
        assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast())
        settings.click(R.id.atv_exit)
        confirmTip(settings)
        val login = Journey.next(settings, LoginActivity::class.java)
        assertTrue(login.findViewById<View>(R.id.aet_account).isShown)
        assertEquals("", PreferenceUtil.getString(login, "TOKEN"))
    }
}
