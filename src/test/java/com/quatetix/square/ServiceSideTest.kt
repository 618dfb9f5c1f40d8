package com.quatetix.square

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import app.Journey
import com.quatetix.square.ui.activity.service.AccountLogActivity
import com.quatetix.square.ui.activity.service.DistributionSchemeActivity
import com.quatetix.square.ui.activity.service.EarningRecordActivity
import com.quatetix.square.ui.activity.service.GroupEarningsActivity
import com.quatetix.square.ui.activity.service.InfosManageActivity
import com.quatetix.square.ui.activity.service.PortInfosActivity
import com.quatetix.square.ui.activity.service.PortVipActivity
import com.quatetix.square.ui.activity.service.ServiceHomeActivity
import com.quatetix.square.ui.activity.service.TaskAccomplishActivity
import com.quatetix.square.ui.activity.service.TaskServiceDetailsActivity
import com.quatetix.system.R
import com.quatetix.system.ui.centre.CentreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The service side as its member (M0003, a service provider) reaches it from the member centre. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ServiceSideTest {

    private fun serviceHome(): ServiceHomeActivity {
        val main = Journey.shell("login-M0003")
        routeOnThisApplication()
        Journey.tab(main, 3)
        val centre = main.supportFragmentManager.fragments.first { it is CentreFragment }
        Journey.until { centre.view?.findViewById<View>(R.id.atv_server_join)?.isShown == true }
        // the shell's own permission request is no screen of the user's
        shadowOf(Journey.app).clearNextStartedActivities()
        val join = centre.requireView().findViewById<View>(R.id.atv_server_join)
        join.performClick()
        // ARouter's interceptor drops a path asked again within a second of the clock, which each
        // test starts anew: the tap is made again a second later
        if (!Journey.until(2) { shadowOf(Journey.app).peekNextStartedActivity() != null }) {
            Journey.idle(1100)
            join.performClick()
        }
        return Journey.next(main, ServiceHomeActivity::class.java)
    }

    /** ARouter keeps the context it was first given (an earlier test's application): it starts screens on this one's. */
    private fun routeOnThisApplication() = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        .getDeclaredField("mContext").apply { isAccessible = true }.set(null, Journey.app)

    private fun Activity.shows(text: String) = Journey.until { Journey.texts(this).any { text in it } }

    /** Taps the view under [root] that shows [text], or its nearest parent that takes taps. */
    private fun tap(root: View, text: String) {
        assertTrue(Journey.until { find(root, text) != null })
        var v = find(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Taps the row of the service menu that shows [title]. */
    private fun ServiceHomeActivity.menu(title: String) {
        val menu = findViewById<ExpandableListView>(R.id.server_elv)
        val row = (0 until menu.childCount).map { menu.getChildAt(it) }.first { title in Journey.texts(it) }
        menu.performItemClick(row, menu.getPositionForView(row), 0)
    }

    @Test
    fun theServiceAccountItsLogGroupEarningsAndDistributionSchemes() {
        val home = serviceHome()
        assertTrue(home.shows("268.50"))
        home.click(R.id.balance_account_tv)
        val log = Journey.next(home, AccountLogActivity::class.java)
        assertTrue(log.shows("￥1200.00") && log.shows("服务收益") && log.shows("+88.0"))
        home.click(R.id.withdraw_deposit_manage)
        val earnings = Journey.next(home, GroupEarningsActivity::class.java)
        assertTrue(earnings.shows("余额：￥880.00") && earnings.shows("收入金额：45.50"))
        earnings.click(R.id.bt_see)
        val records = Journey.next(earnings, EarningRecordActivity::class.java)
        assertTrue(records.shows("余额：￥880.00") && records.shows("发放记录"))
        home.menu("收益分配方案")
        val schemes = Journey.next(home, DistributionSchemeActivity::class.java)
        assertTrue(schemes.shows("分配总额：1234.50元") && schemes.shows("已审核"))
    }

    @Test
    fun aTakenTaskItsDetailAndItsCompletionWithAPicture() {
        val main = Journey.shell("login-M0003")
        routeOnThisApplication()
        Journey.tab(main, 3)
        val centre = main.supportFragmentManager.fragments.first { it is CentreFragment }
        shadowOf(Journey.app).clearNextStartedActivities()
        tap(centre.requireView(), "我的合约")
        val manage = Journey.next(main, InfosManageActivity::class.java)
        assertTrue(manage.shows("门店服务任务") && manage.shows("任务编号：T002"))
        manage.findViewById<View>(R.id.left_text).performClick()
        val detail = Journey.next(manage, TaskServiceDetailsActivity::class.java)
        assertTrue(detail.shows("门店服务任务") && detail.shows("提交任务"))
        detail.click(R.id.task_done)
        val accomplish = Journey.next(detail, TaskAccomplishActivity::class.java)
        accomplish.findViewById<EditText>(R.id.apply_content).setText("已到店完成服务")
        shadowOf(Journey.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        accomplish.click(R.id.cl_add_media)
        Journey.idle()
        val picker = shadowOf(accomplish).nextStartedActivityForResult
        val picture = File(accomplish.cacheDir, "proof.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)) }
        shadowOf(accomplish).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        Journey.idle(500)
        accomplish.click(R.id.confirm_submit_btn)
        assertTrue(Journey.until { accomplish.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(accomplish).resultCode)
    }

    @Test
    fun myPortItsRewardAndItsVipMembers() {
        val home = serviceHome()
        home.menu("我的端口")
        val port = Journey.next(home, PortInfosActivity::class.java)
        assertTrue(port.shows("A80001") && port.shows("S0001"))
        port.click(R.id.bt_receive)
        assertTrue(port.shows("已领取奖励"))
        home.menu("端口会员")
        val vip = Journey.next(home, PortVipActivity::class.java)
        assertTrue(vip.shows("端口会员甲") && vip.shows("会员编号：A80003"))
    }
}
