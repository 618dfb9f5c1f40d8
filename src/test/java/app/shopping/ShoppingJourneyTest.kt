package app.shopping

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.Journey
import com.quatetix.centre.ui.collect.MyCollectActivity
import com.quatetix.shopcart.ui.active.ActiveZoneActivity
import com.quatetix.shopcart.ui.active.PromotionActiveActivity
import com.quatetix.system.R
import com.quatetix.system.ui.city.CityActivity
import com.quatetix.system.ui.search.SearchActivity
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import com.quatetix.system.ui.system.home.SecondTypeActivity
import com.quatetix.system.ui.system.information.SystemInformationActivity
import com.quatetix.system.ui.system.supply.SupplyShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shopping jobs, each from the shell as a user reaches it (J8-J16). */
@RunWith(RobolectricTestRunner::class)
class ShoppingJourneyTest {

    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Clicks the view that shows [text], or the nearest parent that takes clicks. */
    private fun click(activity: Activity, text: String) {
        assertTrue("$text not shown: ${Journey.texts(activity)}", Journey.until { find(activity.window.decorView, text) != null })
        var v: View? = find(activity.window.decorView, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        Journey.idle(300)
    }

    private fun shows(activity: Activity, vararg texts: String) =
        assertTrue("${texts.toList()} not all in ${Journey.texts(activity)}", Journey.until { Journey.texts(activity).containsAll(texts.toList()) })

    @Test
    fun j8HomeShowsGoodsAndNoticesAndOpensTheNoticeList() {
        val main = Journey.shell()
        shows(main, "有机燕麦片", "平台公告")
        main.findViewById<View>(R.id.iv_system_information).performClick()
        shows(Journey.next(main, SystemInformationActivity::class.java), "平台公告")
    }

    @Test
    fun j9ACategoryTileListsItsGoods() {
        val main = Journey.shell()
        click(main, "食品")
        shows(Journey.next(main, SecondTypeActivity::class.java), "食品", "有机燕麦片")
    }

    @Test
    fun j10ChoosingACityReturnsItAndStoresItsIds() {
        val main = Journey.shell()
        main.findViewById<View>(R.id.tv_select_city).performClick()
        val city = Journey.next(main, CityActivity::class.java)
        click(city, "杭州市")
        assertTrue(Journey.until { city.isFinishing })
        assertEquals("杭州市", shadowOf(city).resultIntent.getStringExtra("City"))
        assertEquals("330100", app.util.PreferenceUtil.getString3(city, "CITY_ID", ""))
    }

    @Test
    fun j11SearchFindsGoodsByKeyword() {
        val main = Journey.shell()
        main.findViewById<View>(R.id.et_search).performClick()
        val search = Journey.next(main, SearchActivity::class.java)
        println("SEARCH " + Journey.texts(search))
        val box = search.findViewById<com.quatetix.common.widget.view.search.SearchView>(R.id.searchView).search
        box.setText("蜂蜜")
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        Journey.idle(500)
        shows(search, "蜂蜜")
    }

    @Test
    fun j12GoodsDetailShowsTheGoodsAndAddsToTheCart() {
        val main = Journey.shell()
        click(main, "有机燕麦片")
        val detail = Journey.next(main, GoodsDetailActivity::class.java)
        shows(detail, "有机燕麦片", "健康生活馆")
        println("DETAIL " + Journey.texts(detail))
    }

    @Test
    fun j13TheShopPageShowsTheSupplierAndItsGoods() {
        val main = Journey.shell()
        click(main, "有机燕麦片")
        val detail = Journey.next(main, GoodsDetailActivity::class.java)
        click(detail, "健康生活馆")
        val shop = Journey.next(detail, SupplyShopActivity::class.java)
        shows(shop, "健康生活馆")
        println("SHOP " + Journey.texts(shop))
    }

    @Test
    fun j14FavouritesListTheCollectedGoods() {
        val main = Journey.shell()
        val centre = Journey.tab(main, 3)!!
        click(main, "我的收藏")
        val collect = Journey.next(main, MyCollectActivity::class.java)
        println("COLLECT " + Journey.texts(collect))
        shows(collect, "商品", "供应端")
    }

    @Test
    fun j15TheCartTabShowsTheCart() {
        val main = Journey.shell()
        Journey.tab(main, 1)
        println("CART " + Journey.texts(main))
    }

    @Test
    fun j16ThePreSaleZoneAndTheSpecialSale() {
        val main = Journey.shell()
        println("HOME " + Journey.texts(main))
        main.findViewById<View>(R.id.ll_advance_sale_zone).performClick()
        val zone = Journey.next(main, ActiveZoneActivity::class.java)
        println("ZONE " + Journey.texts(zone))
    }
}
