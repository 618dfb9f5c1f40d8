package com.quatetix.shopcart.ui.health

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.Journey
import com.quatetix.shopcart.ui.health.activity.HealthPrefeActivity
import com.quatetix.system.R
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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

    private fun drain() {
        while (shadowOf(Journey.app).nextStartedActivity != null) Unit
    }

    @Test
    fun theHomeZoneBannerOpensTheHealthZoneWithItsGoods() {
        val main = Journey.shell()
        assertTrue(Journey.until { main.findViewById<View>(R.id.banner_advance) != null })
        // the zone banner's second page: the department store's health preference
        val pager = (main.findViewById<ViewGroup>(R.id.banner_advance)).getChildAt(0) as ViewGroup
        assertTrue(Journey.until { pager.childCount > 1 })
        drain()
        pager.getChildAt(1).performClick()
        val zone = Journey.next(main, HealthPrefeActivity::class.java)
        assertTrue(Journey.until { Journey.texts(zone).containsAll(listOf("健康优选专区", "最新上架", "有机燕麦片", "养生保健")) })
        click(zone.window.decorView, "有机燕麦片")
        val goods = Journey.next(zone, GoodsDetailActivity::class.java)
        assertTrue(Journey.until { "有机燕麦片" in Journey.texts(goods) })
    }
}
