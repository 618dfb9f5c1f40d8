package com.quatetix.shopcart.ui.health

import app.Journey
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.shopcart.ui.health.activity.HealthOrderMainActivity
import com.quatetix.shopcart.ui.health.activity.HealthPrefeActivity
import com.quatetix.shopcart.ui.health.activity.IndentActivity
import com.quatetix.shopcart.ui.health.activity.HealthPrefeManageActivity
import com.quatetix.shopcart.ui.health.activity.OrderRecoredActivity
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The health-preference zones from the home tab, and an agent's health-preference management. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class HealthPreferenceTest {

    @Test
    fun theHealthZoneShowsItsGoodsAndOpensOne() {
        val main = Journey.shell()
        Journey.drain(main)
        // as the home's zone tile for the department store's health preference does
        ARouter.getInstance().build("/shopcart/HealthPrefeActivity").withString("ZONE_CODE", "Z0011").navigation()
        val zone = Journey.next(main, HealthPrefeActivity::class.java)
        Journey.shows(zone, "健康优选专区", "最新上架", "有机燕麦片", "养生保健")
        Journey.click(zone, "有机燕麦片")
        val goods = Journey.next(zone, GoodsDetailActivity::class.java)
        Journey.shows(goods, "有机燕麦片")
    }

    /** The agent (M0004) opens the management as the member centre's role menu does (its transferUrl). */
    private fun manage(): HealthPrefeManageActivity {
        val main = Journey.shell(loginCode = "login-M0004")
        Journey.drain(main)
        ARouter.getInstance().build("/shopcart/HealthPrefeManageActivity").navigation()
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
        order.findViewById<android.view.View>(com.quatetix.shopcart.R.id.rl_order).performClick()
        val cart = Journey.next(order, IndentActivity::class.java)
        Journey.shows(cart, "结算")
    }

    @Test
    fun theInvestmentDepartmentIsRefusedToAnAgentOutsideIt() {
        val manage = manage()
        Journey.click(manage, "招商部管理")
        Journey.toast("暂无权限")
    }
}
