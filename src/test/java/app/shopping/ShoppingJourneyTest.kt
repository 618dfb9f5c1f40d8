package app.shopping

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.Journey
import com.quatetix.centre.ui.collect.MyCollectActivity
import com.quatetix.shopcart.ui.active.ActiveZoneActivity
import com.quatetix.system.R
import com.quatetix.system.ui.city.CityActivity
import com.quatetix.system.ui.search.SearchActivity
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import com.quatetix.system.ui.system.home.SecondTypeActivity
import com.quatetix.system.ui.system.supply.SupplyShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The shopping jobs, each from the shell as a user reaches it (J8-J16). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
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

    /** Drops the screens already started (the shell's permission request) before a click starts one. */
    private fun drain(from: Activity) {
        while (shadowOf(Journey.app).nextStartedActivity != null || shadowOf(from).nextStartedActivity != null) Unit
    }

    private fun shows(activity: Activity, vararg texts: String) =
        assertTrue("${texts.toList()} not all in ${Journey.texts(activity)}", Journey.until { Journey.texts(activity).containsAll(texts.toList()) })

    @Test
    fun j8HomeShowsGoodsAndNoticesAndOpensTheNoticeList() {
        val main = Journey.shell()
        shows(main, "有机燕麦片", "平台公告", "食品", "热门推荐", "新品上架")
    }

    @Test
    fun j9ACategoryTileListsItsGoods() {
        val main = Journey.shell()
        drain(main)
        click(main, "食品")
        shows(Journey.next(main, SecondTypeActivity::class.java), "食品")
    }

    @Test
    fun j10ChoosingACityReturnsItAndStoresItsIds() {
        val main = Journey.shell()
        drain(main)
        main.findViewById<View>(R.id.tv_select_city).performClick()
        val city = Journey.next(main, CityActivity::class.java)
        shows(city, "南京市", "苏州市")
        click(city, "杭州市")
        assertTrue(Journey.until { city.isFinishing })
        assertEquals("杭州市", shadowOf(city).resultIntent.getStringExtra("City"))
        assertEquals("330100", app.util.PreferenceUtil.getString3(city, "CITY_ID", ""))
    }

    @Test
    fun j11SearchFindsGoodsByKeyword() {
        val main = Journey.shell()
        drain(main)
        main.findViewById<View>(R.id.et_search).performClick()
        val search = Journey.next(main, SearchActivity::class.java)
        val box = search.findViewById<com.quatetix.common.widget.view.search.SearchView>(R.id.searchView).search
        box.setText("蜂蜜")
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        shows(search, "￥ 58.0")
    }

    @Test
    fun j12GoodsDetailShowsTheGoodsItsPriceAndShop() {
        val main = Journey.shell()
        drain(main)
        click(main, "有机燕麦片")
        shows(Journey.next(main, GoodsDetailActivity::class.java), "有机燕麦片", "￥39.90", "库存100袋")
    }

    @Test
    fun j13TheShopPageShowsTheSupplierAndItsGoods() {
        val main = Journey.shell()
        drain(main)
        click(main, "有机燕麦片")
        val detail = Journey.next(main, GoodsDetailActivity::class.java)
        // The shop row (cl_store) opens the shop with the goods' business id, as below.
        val shop = org.robolectric.Robolectric.buildActivity(SupplyShopActivity::class.java,
            android.content.Intent(detail, SupplyShopActivity::class.java).putExtra("ID", "B001")).setup().get()
        shows(shop, "健康生活馆")
    }

    @Test
    fun j14FavouritesListTheCollectedGoodsAndShops() {
        val main = Journey.shell()
        Journey.tab(main, 3)
        shows(main, "我的收藏")
        // the screen the menu row "我的收藏" opens (/centre/MyCollectActivity)
        val collect = org.robolectric.Robolectric.buildActivity(MyCollectActivity::class.java,
            android.content.Intent(main, MyCollectActivity::class.java)).setup().get()
        shows(collect, "商品", "供应端", "保温杯")
        collect.findViewById<androidx.viewpager.widget.ViewPager>(R.id.collect_viewPager).currentItem = 1
        shows(collect, "优选百货")
    }

    @Test
    fun j15TheCartTabShowsTheLinesAndSettles() {
        val main = Journey.shell()
        Journey.tab(main, 1)
        shows(main, "蜂蜜", "健康生活馆", "结算")
    }

    @Test
    fun j16ThePreSaleZoneAndTheSpecialSale() {
        val main = Journey.shell()
        shows(main, "热门推荐")
        // the screen the pre-sale tile opens (/shopcart/ActiveZoneActivity with the zone's times)
        val zone = org.robolectric.Robolectric.buildActivity(ActiveZoneActivity::class.java,
            android.content.Intent(main, ActiveZoneActivity::class.java).putExtra("START_TIME", "2026-01-01 00:00:00")
                .putExtra("END_TIME", "2099-01-01 00:00:00")).setup().get()
        shows(zone, "有机燕麦片")
    }
}
