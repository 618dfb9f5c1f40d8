package com.quatetix.shopcart.ui.health

import android.app.IntentService
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.Journey
import com.ms.banner.Banner
import com.quatetix.common.room.server.UserService
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.activity.HealthOrderMainActivity
import com.quatetix.shopcart.ui.health.activity.AdvanceLogActivity
import com.quatetix.shopcart.ui.health.activity.GetEnergyActivity
import com.quatetix.shopcart.ui.health.activity.HealthAddressActivity
import com.quatetix.shopcart.ui.health.activity.HealthPrefeActivity
import com.quatetix.shopcart.ui.health.activity.MyAgentActivity
import com.quatetix.shopcart.ui.health.activity.SellManageActivity
import com.quatetix.shopcart.ui.health.activity.SigningActivity
import com.quatetix.shopcart.ui.health.activity.SigningContentActivity
import androidx.fragment.app.DialogFragment
import com.quatetix.shopcart.ui.health.activity.IndentActivity
import com.quatetix.shopcart.ui.health.activity.HealthPrefeManageActivity
import com.quatetix.shopcart.ui.health.activity.OrderRecoredActivity
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** The health-preference zones from the home tab, and an agent's health-preference management. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class HealthPreferenceTest {

    @Test
    fun theHealthZoneShowsItsGoodsAndOpensOne() {
        val main = Journey.shell()
        // the home's zone banner: its page of the department store's health preference
        // (found again each time: the zones' answer binds the row anew)
        val pager = { main.findViewById<Banner>(com.quatetix.system.R.id.banner_advance).getChildAt(0) as ViewGroup }
        assertTrue(Journey.until { pager().childCount > 0 })
        pager().getChildAt(0).performClick()
        val zone = Journey.next(main, HealthPrefeActivity::class.java)
        Journey.shows(zone, "健康优选专区", "最新上架", "有机燕麦片", "养生保健")
        Journey.click(zone, "有机燕麦片")
        val goods = Journey.next(zone, GoodsDetailActivity::class.java)
        Journey.shows(goods, "有机燕麦片")
    }

    /** The agent (M0004) opens the management from the member centre's role menu. */
    private fun manage(loginCode: String = "login-M0004"): HealthPrefeManageActivity {
        val main = Journey.shell(loginCode)
        // Android runs the service the sign-in started: UserService stores the member the centre reads
        val save = generateSequence { shadowOf(Journey.app).nextStartedService }.first { it.component?.className == UserService::class.java.name }
        val service = Robolectric.buildIntentService(UserService::class.java, save).create().get()
        val handle = IntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java).apply { isAccessible = true }
        Executors.newSingleThreadExecutor().submit { handle.invoke(service, save) }.get()
        Journey.tab(main, 3)
        Journey.drain(main)
        Journey.click(main, "健康优选管理")
        return Journey.next(main, HealthPrefeManageActivity::class.java)
    }

    @Test
    fun anAgentManagesTheHealthPreferenceAndSeesTheOrdersRecorded() {
        val manage = manage()
        Journey.shows(manage, "我要订货", "我的订货记录", "销售管理")
        Journey.click(manage, "我的订货记录")
        val orders = Journey.next(manage, OrderRecoredActivity::class.java)
        Journey.shows(orders, "订单号：OD4001")
    }

    @Test
    fun anAgentOrdersFromTheZoneAndOpensItsOrderCart() {
        val manage = manage()
        Journey.click(manage, "我要订货")
        val order = Journey.next(manage, HealthOrderMainActivity::class.java)
        Journey.shows(order, "全部")
        order.findViewById<View>(R.id.rl_order).performClick()
        val cart = Journey.next(order, IndentActivity::class.java)
        Journey.shows(cart, "结算")
    }

    @Test
    fun theInvestmentDepartmentIsRefusedToAnAgentOutsideIt() {
        val manage = manage()
        Journey.click(manage, "招商部管理")
        Journey.toast("暂无权限")
    }

    @Test
    fun anAgentSeesItsSalesAgentsEnergyAdvanceLogAndAddress() {
        val manage = manage()
        Journey.click(manage, "销售管理")
        val sales = Journey.next(manage, SellManageActivity::class.java)
        Journey.shows(sales, "收入日志", "发放记录")
        sales.findViewById<View>(R.id.tv_see_member).performClick()
        Journey.shows(Journey.next(sales, MyAgentActivity::class.java), "周九　　M1901", "￥100.0")
        Journey.click(manage, "天启活动")
        Journey.shows(Journey.next(manage, GetEnergyActivity::class.java), "进行中", "能量礼盒")
        Journey.click(manage, "预付款记录 查看")
        Journey.shows(Journey.next(manage, AdvanceLogActivity::class.java), "500.00", "已到账")
        Journey.click(manage, "修改")
        Journey.shows(Journey.next(manage, HealthAddressActivity::class.java), "修改信息", "孙七", "系统提示：您的账号已绑定手机137***0004，继续操作将替换")
    }

    @Test
    fun anAgentWhoHasNotSignedIsLedToTheAgreementAndItsForm() {
        val manage = manage("login-M1901")
        val tip = { manage.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog?.window?.decorView }
        assertTrue(Journey.until { tip()?.let { "去签约" in Journey.texts(it) } == true })
        tip()!!.findViewById<View>(R.id.atv_destroy).performClick()
        val agreement = Journey.next(manage, SigningContentActivity::class.java)
        Journey.click(agreement, "同意并签署")
        val form = Journey.next(agreement, SigningActivity::class.java)
        Journey.click(form, "提交")
        Journey.toast("请输入真实姓名")
    }
}
