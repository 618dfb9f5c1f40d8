package com.quatetix.shopcart.ui.health

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.Journey
import com.quatetix.shopcart.ui.health.activity.HealthPrefeActivity
import com.quatetix.shopcart.ui.health.activity.HealthPrefeManageActivity
import com.quatetix.shopcart.ui.health.activity.OrderRecoredActivity
import com.quatetix.system.R
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The health-preference zones from the home tab, and an agent's health-preference management. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class HealthPreferenceTest {

    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The view that shows [text], or the nearest parent that takes clicks, clicked. */
    private fun click(root: View, text: String) {
        assertTrue("$text not shown: ${Journey.texts(root)}", Journey.until { find(root, text) != null })
        var v: View? = find(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        Journey.idle(300)
    }

    /**
     * The screen [cls] that ARouter started without a context, built with that intent: ARouter
     * starts it on the application it was first set up with in this run (it sets up once).
     */
    private fun <T : Activity> routed(cls: Class<T>): T {
        val app = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
            .getDeclaredField("mContext").apply { isAccessible = true }.get(null) as Application
        var intent: Intent? = null
        assertTrue(Journey.until { intent = shadowOf(app).nextStartedActivity; intent?.component?.className == cls.name })
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun theHomeZoneTileOpensTheHealthZoneWithItsGoods() {
        val main = Journey.shell()
        assertTrue(Journey.until { main.findViewById<View>(R.id.banner_advance) != null })
        // the screen the home's department-store health preference tile opens (zone Z0011)
        val zone = Robolectric.buildActivity(HealthPrefeActivity::class.java,
            Intent(main, HealthPrefeActivity::class.java).putExtra("ZONE_CODE", "Z0011")).setup().get()
        assertTrue(Journey.until { Journey.texts(zone).containsAll(listOf("健康优选专区", "最新上架", "有机燕麦片", "养生保健")) })
        click(zone.window.decorView, "有机燕麦片")
        val goods = routed(GoodsDetailActivity::class.java)
        assertTrue(Journey.until { "有机燕麦片" in Journey.texts(goods) })
    }

    @Test
    fun anAgentManagesTheHealthPreferenceAndSeesTheOrdersRecorded() {
        val main = Journey.shell(loginCode = "login-M0004")
        // the member centre's role menu (transferUrl /shopcart/HealthPrefeManageActivity) opens it
        val screen = Robolectric.buildActivity(HealthPrefeManageActivity::class.java, Intent(main, HealthPrefeManageActivity::class.java)).setup()
        val manage = screen.get()
        assertTrue(Journey.until { Journey.texts(manage).containsAll(listOf("我要订货", "我的订货记录", "销售管理")) })
        click(manage.window.decorView, "我的订货记录")
        val orders = Journey.next(manage, OrderRecoredActivity::class.java)
        assertTrue(Journey.until { "订单号：OD4001" in Journey.texts(orders) })
        // its balance receiver would outlive the test
        screen.destroy()
    }
}
