package com.quatetix.centre

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.Journey
import app.util.PreferenceUtil
import com.quatetix.centre.ui.account.AccountInformationActivity
import com.quatetix.centre.ui.account.AccountLogActivity
import com.quatetix.centre.ui.account.detail.RechargeListActivity
import com.quatetix.centre.ui.address.AddressManagerActivity
import com.quatetix.centre.ui.address.EditAddressActivity
import com.quatetix.centre.ui.login.LoginActivity
import com.quatetix.centre.ui.recharge.RechargeActivity
import com.quatetix.centre.ui.person.UpdateLoginPswActivity
import com.quatetix.centre.ui.setting.SettingActivity
import com.quatetix.shopcart.ui.order.activity.OrderPayActivity
import com.quatetix.system.R
import com.quatetix.system.ui.MainActivity
import com.quatetix.system.ui.centre.CentreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The member centre's jobs (J23-J32), each from the member-centre tab as a signed-in member. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // the centre's menu grid below its order row is laid out
class CentreJobsTest {

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Clicks [id]; what the screen asked on its own before (a permission) is not what the click opens. */
    private fun Activity.click(id: Int) {
        while (shadowOf(this).nextStartedActivity != null) continue
        findViewById<View>(id).performClick()
    }

    /** The shell signed in with [loginCode], the member-centre tab shown, and [id] in it clicked. */
    private fun fromCentre(id: Int, loginCode: String = "login-M0001"): MainActivity {
        // ARouter is set up once per run and starts screens on the first test's application
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, Journey.app)
        val main = Journey.shell(loginCode)
        Journey.tab(main, 3)
        while (shadowOf(main).nextStartedActivity != null) continue
        main.supportFragmentManager.fragments.filterIsInstance<CentreFragment>().single().requireView().findViewById<View>(id).performClick()
        return main
    }

    /** The shell signed in as M0001, the member-centre tab shown, and its menu entry [name] clicked. */
    private fun fromCentreMenu(name: String, loginCode: String = "login-M0001"): MainActivity {
        val main = fromCentre(R.id.rv_centre, loginCode)
        val centre = main.supportFragmentManager.fragments.filterIsInstance<CentreFragment>().single().requireView()
        assertTrue(Journey.until { clickText(centre, name) })
        return main
    }

    /** Clicks the list row (or the view) that shows [text]; false when none shows it yet. */
    private fun clickText(root: View, text: String): Boolean {
        if (root is TextView && root.text.toString() == text && root.isShown) {
            var row: View = root
            while (row.parent is View && row.parent !is RecyclerView) row = row.parent as View
            return (if (row.parent is RecyclerView) row else root).performClick()
        }
        return root is ViewGroup && (0 until root.childCount).any { clickText(root.getChildAt(it), text) }
    }

    /** Waits until [screen] shows [text]. */
    private fun assertShows(screen: Activity, text: String) {
        assertTrue("$text not in ${Journey.texts(screen)}", Journey.until { text in Journey.texts(screen) })
    }

    /** Clicks the confirm button of the tip dialog that [activity] shows. */
    private fun confirmTip(activity: FragmentActivity) {
        Journey.idle()
        val tip = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        tip.requireView().findViewById<View>(R.id.atv_destroy).performClick()
    }

    @Test
    fun balanceShowsTheAccountsTheLogAndANewRechargeInTheRechargeList() {
        val main = fromCentreMenu("账户信息")
        val info = Journey.next(main, AccountInformationActivity::class.java)
        assertShows(info, "￥1000.00")
        assertShows(info, "￥500.0")
        info.click(R.id.atv_money)
        val log = Journey.next(info, AccountLogActivity::class.java)
        assertShows(log, "余额充值")
        info.click(R.id.atv_recharge)
        val recharge = Journey.next(info, RechargeActivity::class.java)
        recharge.type(R.id.aet_money, "88")
        recharge.click(R.id.abt_sure)
        Journey.next(recharge, OrderPayActivity::class.java)
        info.click(R.id.atv_consume_detail)
        val list = Journey.next(info, RechargeListActivity::class.java)
        assertShows(list, "88.0")
    }

    @Test
    fun addressesAreListedEditedAndDeleted() {
        val main = fromCentreMenu("地址管理", "login-M0016")
        val manager = Journey.next(main, AddressManagerActivity::class.java)
        assertShows(manager, "王五")
        println("DEBUG1 " + Journey.texts(manager) + " " + clickText(manager.window.decorView, "王五"))
        Journey.idle(500)
        println("DEBUG2 " + shadowOf(manager).peekNextStartedActivity() + " " + shadowOf(Journey.app).peekNextStartedActivity())
        val edit = Journey.next(manager, EditAddressActivity::class.java)
        assertTrue(Journey.until { edit.findViewById<TextView>(R.id.aet_detail_area).text.toString() == "建国路8号" })
        edit.type(R.id.aet_egg, "赵六")
        edit.click(R.id.acb_save)
        assertTrue(Journey.until { edit.isFinishing })
        assertShows(manager, "赵六")
        clickText(manager.window.decorView, "赵六")
        val again = Journey.next(manager, EditAddressActivity::class.java)
        again.click(R.id.atv_delete)
        assertTrue(Journey.until { again.isFinishing })
        assertTrue(Journey.until { "赵六" !in Journey.texts(manager) })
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
