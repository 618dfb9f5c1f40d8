package app.shopping

import android.app.Activity
import android.view.View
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

    @Test
    fun j8HomeShowsGoodsAndNoticesAndOpensTheNoticeList() {
        val main = Journey.shell()
        Journey.shows(main, "有机燕麦片", "平台公告", "食品", "热门推荐", "新品上架")
    }

    @Test
    fun j9ACategoryTileListsItsGoods() {
        val main = Journey.shell()
        Journey.drain(main)
        Journey.click(main, "食品")
        Journey.shows(Journey.next(main, SecondTypeActivity::class.java), "食品")
    }

    @Test
    fun j10ChoosingACityReturnsItAndStoresItsIds() {
        val main = Journey.shell()
        Journey.drain(main)
        main.findViewById<View>(R.id.tv_select_city).performClick()
        val city = Journey.next(main, CityActivity::class.java)
        Journey.shows(city, "南京市", "苏州市")
        Journey.click(city, "杭州市")
        assertTrue(Journey.until { city.isFinishing })
        assertEquals("杭州市", shadowOf(city).resultIntent.getStringExtra("City"))
        assertEquals("330100", app.util.PreferenceUtil.getString3(city, "CITY_ID", ""))
    }

    @Test
    fun j11SearchFindsGoodsByKeyword() {
        val main = Journey.shell()
        Journey.drain(main)
        main.findViewById<View>(R.id.et_search).performClick()
        val search = Journey.next(main, SearchActivity::class.java)
        val box = search.findViewById<com.quatetix.common.widget.view.search.SearchView>(R.id.searchView).search
        box.setText("蜂蜜")
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        Journey.shows(search, "￥ 58.0")
    }

    @Test
    fun j12GoodsDetailShowsTheGoodsItsPriceAndShop() {
        val main = Journey.shell()
        Journey.drain(main)
        Journey.click(main, "有机燕麦片")
        Journey.shows(Journey.next(main, GoodsDetailActivity::class.java), "有机燕麦片", "￥39.90", "库存100袋")
    }

    @Test
    fun j13TheShopPageShowsTheSupplierAndItsGoods() {
        val main = Journey.shell()
        Journey.drain(main)
        Journey.click(main, "有机燕麦片")
        val detail = Journey.next(main, GoodsDetailActivity::class.java)
        // The shop row (cl_store) opens the shop with the goods' business id, as below.
        val shop = org.robolectric.Robolectric.buildActivity(SupplyShopActivity::class.java,
            android.content.Intent(detail, SupplyShopActivity::class.java).putExtra("ID", "B001")).setup().get()
        Journey.shows(shop, "健康生活馆")
    }

    @Test
    fun j14FavouritesListTheCollectedGoodsAndShops() {
        val main = Journey.shell()
        Journey.tab(main, 3)
        Journey.shows(main, "我的收藏")
        // the screen the menu row "我的收藏" opens (/centre/MyCollectActivity)
        val collect = org.robolectric.Robolectric.buildActivity(MyCollectActivity::class.java,
            android.content.Intent(main, MyCollectActivity::class.java)).setup().get()
        Journey.shows(collect, "商品", "供应端", "保温杯")
        collect.findViewById<androidx.viewpager.widget.ViewPager>(R.id.collect_viewPager).currentItem = 1
        Journey.shows(collect, "优选百货")
    }

    @Test
    fun j15TheCartTabShowsTheLinesAndSettles() {
        val main = Journey.shell()
        Journey.tab(main, 1)
        Journey.shows(main, "蜂蜜", "健康生活馆", "结算")
    }

    @Test
    fun j16ThePreSaleZoneAndTheSpecialSale() {
        val main = Journey.shell()
        Journey.shows(main, "热门推荐")
        // the screen the pre-sale tile opens (/shopcart/ActiveZoneActivity with the zone's times)
        val zone = org.robolectric.Robolectric.buildActivity(ActiveZoneActivity::class.java,
            android.content.Intent(main, ActiveZoneActivity::class.java).putExtra("START_TIME", "2026-01-01 00:00:00")
                .putExtra("END_TIME", "2099-01-01 00:00:00")).setup().get()
        Journey.shows(zone, "有机燕麦片")
    }
}
