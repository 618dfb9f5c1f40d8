/*
 * Drives the app's shopping flows end to end under Robolectric, on a tall screen set by the
 * qualifiers. Each test opens the main shell through Journey, either directly or through
 * goodsDetail's default, then clicks through to the screen a user would reach. It checks visible
 * texts, toasts, activity results and the request bodies and counts recorded by TestBackend.
 * Journey provides launching, clicking, waiting and next-activity lookup. The private helpers at
 * the end add a visible-text finder for dialogs and rows, a pull-up drag and a list-row locator.
 * Some tests set BaseConfig fields or read the backend's shared records, so they compare only
 * against what was recorded after a baseline taken in the test.
 */
package app.shopping

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.Journey
import app.TestBackend
import app.system.classification.ClassificationWrapper
import classification.ClassificationFragment
import com.quatetix.common.entity.home.ProductCategorySubEntity
import com.quatetix.common.entity.home.SubSortEntity
import com.quatetix.centre.ui.collect.MyCollectActivity
import com.quatetix.centre.ui.collect.SimilarityActivity
import com.quatetix.shopcart.ui.active.ActiveZoneActivity
import com.quatetix.shopcart.ui.active.PromotionActiveActivity
import com.quatetix.shopcart.ui.zone.CertificateZoneActivity
import com.quatetix.shopcart.ui.zone.SeniorZoneActivity
import com.quatetix.shopcart.ui.zone.VoucherActivity
import com.quatetix.common.room.server.AbsServer
import com.quatetix.common.room.server.UserService
import com.quatetix.system.R
import com.quatetix.system.service.CollectService
import com.quatetix.system.ui.MainActivity
import com.quatetix.system.ui.cart.ShoppingCartFragment
import com.quatetix.system.ui.city.CityActivity
import com.quatetix.system.ui.search.SearchActivity
import com.quatetix.system.ui.system.classification.ClassificationActivity
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import com.quatetix.system.ui.system.home.SecondTypeActivity
import com.quatetix.system.ui.system.information.SystemInformationActivity
import com.quatetix.system.ui.system.supply.SupplyShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

/** The shopping jobs, each from the shell as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ShoppingJourneyTest {

    @Test
    fun homeShowsGoodsAndNoticesAndOpensTheNoticeList() {
        val main = Journey.shell()
        Journey.shows(main, "有机燕麦片", "平台公告", "食品", "热门推荐", "新品上架")
        Journey.drain(main)
        main.findViewById<View>(R.id.iv_system_information).performClick()
        Journey.shows(Journey.next(main, SystemInformationActivity::class.java), "平台公告")
    }

    @Test
    fun aCategoryTileListsItsGoods() {
        val main = Journey.shell()
        Journey.drain(main)
        Journey.click(main, "食品")
        val category = Journey.next(main, SecondTypeActivity::class.java)
        Journey.shows(category, "食品", "有机燕麦片")
        // pulled up at its end the list asks for the next page, keeping the goods it shows, and then for the one after
        val sent = { TestBackend.server.bodies.filterKeys { it.endsWith("product/basic/getProductPage.do") }.values.flatten() }
        // Counts the page requests already recorded, so the pulls below are judged only by what
        // they send.
        val pages = sent().size
        // Drops that baseline and maps each later body to its pageNo, which is null when the field
        // is absent. For example, if opening the screen sent one request, drop(1) leaves only the
        // pulls' requests.
        val asked = { sent().drop(pages).map { it.get("pageNo")?.asInt } }
        pullUp(category)
        // The failure message lists the pageNo values actually asked for. The check passes as soon
        // as any later request asks for page 2.
        assertTrue(asked().toString(), Journey.until { 2 in asked() })
        Journey.idle(500)
        // The first goods still shows after page 2 arrives, which checks that the new page is
        // appended rather than replacing the list.
        Journey.shows(category, "有机燕麦片")
        pullUp(category)
        assertTrue(asked().toString(), Journey.until { 3 in asked() })
    }

    @Test
    fun allCategoriesShowEachSortsOwnSubSorts() {
        val main = Journey.shell()
        Journey.drain(main)
        Journey.click(main, "查看更多")
        val all = Journey.next(main, ClassificationActivity::class.java)
        Journey.shows(all, "全部分类", "食品")
        // a sorts row bound again to a sort without sub-sorts shows none of the sort before's
        val sorts = all.supportFragmentManager.findFragmentById(R.id.fl_classification) as ClassificationFragment
        // Builds a holder straight from the fragment's adapter, with its recycler as parent, so
        // the same row can be bound twice without scrolling.
        val row = sorts.adapter.createViewHolder(sorts.recycler()!!, ClassificationWrapper.typeLayout) as ClassificationWrapper.ClassificationViewHolder
        // Builds sort C011 under C01, carrying the given sub-sorts. Passing null gives the case
        // without sub-sorts.
        fun sort(subs: List<SubSortEntity>?) = ClassificationWrapper.SystemInformationListVisitable(ProductCategorySubEntity(null, null, "C011", null, "谷物", "C01", subs))
        row.bind(sort(listOf(SubSortEntity(null, null, null, null, null, "C0111", null, "燕麦", "C011", null))))
        row.bind(sort(null))
        // Zero means the nested adapter was emptied rather than keeping the one sub-sort from the
        // first bind.
        assertEquals(0, row.mAdapter.itemCount)
    }

    @Test
    fun choosingACityReturnsItAndStoresItsIds() {
        val main = Journey.shell()
        Journey.drain(main)
        main.findViewById<View>(R.id.tv_select_city).performClick()
        val city = Journey.next(main, CityActivity::class.java)
        Journey.shows(city, "南京市", "苏州市")
        // the App parses the bundled provinces 3 s after its start; a city picked before finds no ids
        assertTrue(Journey.until { app.api.BaseConfig.addressList.isNotEmpty() })
        Journey.click(city, "杭州市")
        assertTrue(Journey.until { city.isFinishing })
        // The picked name comes back to the caller in the result extra "City".
        assertEquals("杭州市", shadowOf(city).resultIntent.getStringExtra("City"))
        // The city's id is stored in preferences, which only works once addressList has been
        // filled.
        assertEquals("330100", app.util.PreferenceUtil.getString(city, "CITY_ID", ""))
    }

    @Test
    fun searchFindsGoodsByKeyword() {
        val main = Journey.shell()
        Journey.drain(main)
        main.findViewById<View>(R.id.et_search).performClick()
        val search = Journey.next(main, SearchActivity::class.java)
        // The custom search view's search field is the EditText that takes the typed keyword.
        val box = search.findViewById<com.quatetix.common.widget.view.search.SearchView>(R.id.searchView).search
        // typing keeps the field focused and the results hidden until the search key
        box.requestFocus()
        box.setText("蜂蜜")
        assertTrue(box.hasFocus())
        assertEquals(View.GONE, search.findViewById<View>(R.id.ll_search_result).visibility)
        // Sending the IME search action is what runs the query and reveals the results.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        Journey.shows(search, "￥ 58.0")
        // a low price alone filters from that price up, with no upper bound
        search.findViewById<android.widget.EditText>(R.id.et_low_price).setText("50")
        search.findViewById<View>(R.id.btn_price_confirm).performClick()
        // Reads the last recorded page body on each call, so polling sees the request sent by the
        // confirm button.
        val sent = { app.TestBackend.server.bodies.filterKeys { it.endsWith("getProductPage.do") }.values.flatten().last() }
        assertTrue(Journey.until { sent().get("startSalePrice")?.asDouble == 50.0 })
        // Prints the body on failure.
        assertTrue(sent().toString(), !sent().has("endSalePrice"))
    }

    @Test
    fun goodsDetailChoosesASpecificationAndAddsToTheCart() {
        val main = Journey.shell()
        // the province and city as the shell's location (or a city pick) keeps them; the detail is asked for there
        app.api.BaseConfig.imageHost = "330000"
        app.api.BaseConfig.city = "330100"
        val detail = goodsDetail(main)
        Journey.shows(detail, "有机燕麦片", "￥39.90", "库存100袋")
        val asked = app.TestBackend.server.bodies.filterKeys { it.endsWith("getProductDetail.do") }.values.flatten().last()
        // Comparing a pair reports both ids in one failure message.
        assertEquals("330000" to "330100", asked.get("provinceId")?.asString to asked.get("cityId")?.asString)
        // the region row takes the address picked for it (its freight asked for there)
        Journey.drain(detail)
        detail.findViewById<View>(R.id.atv_region_select).performClick()
        val addresses = Journey.next(detail, com.quatetix.centre.ui.address.AddressManagerActivity::class.java)
        Journey.click(addresses, "李四")
        // Delivers the address screen's result to the detail by hand, because Robolectric does not
        // route activity results between activities by itself.
        shadowOf(detail).receiveResult(addresses.intent, Activity.RESULT_OK, shadowOf(addresses).resultIntent)
        assertTrue(Journey.until { detail.findViewById<TextView>(R.id.atv_region_select).text.contains("浦东新区") })
        Journey.click(detail, "加入购物车")
        // Waits for the specification dialog fragment and returns its window's root. Dialog
        // content is not inside the activity's view tree.
        val spec = dialog(detail, "SpecificationDialogFragment2")
        shows(spec, "请选择 规格", "500g")
        // Adding before any specification is picked is refused with a toast.
        tap(spec, "加入购物车")
        Journey.toast("请选择规格")
        tap(spec, "500g")
        shows(spec, "已选择 500g")
        // the chosen SKU's stock lets the count grow
        spec.findViewById<View>(R.id.aiv_plus).performClick()
        assertEquals("2", spec.findViewById<TextView>(R.id.atv_buy_number).text.toString())
        tap(spec, "加入购物车")
        Journey.toast("加入购物车成功")
        // the more menu slides in from above as it opens (the first frame is its full height up)
        shadowOf(detail).clickMenuItem(R.id.menu_more)
        detail.supportFragmentManager.executePendingTransactions()
        // Gives the animation a 100×100 size inside a 100×100 parent, so relative translations
        // turn into pixels. A start time of 0 makes time 0 its first frame.
        val slide = detail.supportFragmentManager.findFragmentByTag("MenuDialogFragment")!!.requireView().animation.apply { initialize(100, 100, 100, 100); startTime = 0 }
        val first = android.view.animation.Transformation().also { slide.getTransformation(0, it) }
        // For example, a slide from one full height above starts at a Y translation of -100 for a
        // height of 100.
        assertEquals(-100f, FloatArray(9).also { first.matrix.getValues(it) }[android.graphics.Matrix.MTRANS_Y])
    }

    @Test
    fun theShopRowOpensTheShopWhichIsFollowed() {
        val detail = goodsDetail()
        Journey.drain(detail)
        Journey.click(detail, "健康生活馆")
        val shop = Journey.next(detail, SupplyShopActivity::class.java)
        // Following raises the fan count from 12 to 13, and following again lowers it back with a
        // cancel toast.
        Journey.shows(shop, "健康生活馆", "粉丝：12")
        Journey.click(shop, "关注")
        Journey.shows(shop, "粉丝：13")
        assertTrue(shop.findViewById<android.widget.CheckBox>(R.id.acb_supply_follow).isChecked)
        Journey.click(shop, "关注")
        Journey.shows(shop, "粉丝：12")
        Journey.toast("取消关注成功")
    }

    @Test
    fun aGoodsIsCollectedAndCancelledAndTheFavouritesList() {
        val main = Journey.shell()
        val detail = goodsDetail(main)
        Journey.click(detail, "收藏")
        Journey.toast("移入收藏夹成功")
        Journey.click(detail, "收藏")
        Journey.toast("取消收藏成功")
        // collected again: the favourites show it by its name
        ShadowToast.reset()
        Journey.click(detail, "收藏")
        Journey.toast("移入收藏夹成功")
        // Switches to the tab holding the member's "我的收藏" entry.
        Journey.tab(main, 3)
        Journey.drain(main)
        Journey.click(main, "我的收藏")
        val collect = Journey.next(main, MyCollectActivity::class.java)
        Journey.shows(collect, "商品", "供应端", "保温杯", "有机燕麦片")
        Journey.click(collect, "找相似")
        // the goods of the collected one's sort (百货): 保温杯 in the head and the list, none of 食品
        val similar = Journey.next(collect, SimilarityActivity::class.java)
        assertTrue(Journey.until { Journey.texts(similar).count { it == "保温杯" } == 2 })
        assertTrue("有机燕麦片" !in Journey.texts(similar))
        // in the editor, the two ticked goods are deleted and the others stay
        collect.findViewById<View>(R.id.atv_edit).performClick()
        // Polls until the per-row tick boxes exist, which shows the editor mode is on.
        assertTrue(Journey.until { collect.findViewById<View>(R.id.iv_edit_check) != null })
        for (name in listOf("蜂蜜", "宁夏枸杞")) {
            // Ticks the box inside the list row that shows each name.
            line(collect.window.decorView, name).findViewById<View>(R.id.iv_edit_check).performClick()
            Journey.idle(300)
        }
        collect.findViewById<View>(R.id.atv_collect_delete).performClick()
        // the favourites service (an IntentService, which Robolectric does not run) sends the cancel
        var cancel: android.content.Intent? = null
        // Polls the started services, keeping each one in cancel, until one targets
        // CollectService.
        assertTrue(Journey.until { cancel = shadowOf(Journey.app).nextStartedService; cancel?.component?.className == CollectService::class.java.name })
        // onHandleIntent is not public, so it is called by reflection on a service created by
        // Robolectric with the same intent.
        CollectService::class.java.getDeclaredMethod("onHandleIntent", android.content.Intent::class.java).apply { isAccessible = true }
            .invoke(Robolectric.buildIntentService(CollectService::class.java, cancel).create().get(), cancel)
        assertTrue(Journey.until { Journey.texts(collect).let { "蜂蜜" !in it && "宁夏枸杞" !in it && "保温杯" in it } })
        // the member's own favourite opens as collected
        Journey.drain(collect)
        Journey.click(collect, "保温杯")
        val own = Journey.next(collect, GoodsDetailActivity::class.java)
        assertTrue(Journey.until { own.findViewById<View>(R.id.atv_collection)?.isSelected == true })
        // Page 1 of the pager is the supplier list.
        collect.findViewById<androidx.viewpager.widget.ViewPager>(R.id.collect_viewPager).currentItem = 1
        Journey.shows(collect, "优选百货")
        // the supplier pinned comes first
        line(collect.window.decorView, "王氏供应").findViewById<View>(R.id.atv_store_top).performClick()
        // The range check needs both names to be shown, with the pinned one first. If "优选百货" were
        // missing, indexOf would give -1, the range would be empty and the check would fail.
        assertTrue(Journey.until { Journey.texts(collect).let { it.indexOf("王氏供应") in 0 until it.indexOf("优选百货") } })
    }

    @Test
    fun theCartTabPicksEditsAndDeletesLines() {
        val main = Journey.shell()
        Journey.tab(main, 1)
        // The cart fragment's root view is used to find rows and to read the texts of the cart
        // alone.
        val cart = main.supportFragmentManager.fragments.first { it is ShoppingCartFragment }.requireView()
        Journey.shows(main, "蜂蜜", "保温杯", "结算")
        val all = main.findViewById<View>(R.id.cb_cart_all)
        Journey.idle(1000)
        all.performClick()
        // Selecting every line totals 205.00. Selecting again clears the total back to 0.00.
        Journey.shows(main, "合计：¥205.00")
        all.performClick()
        Journey.shows(main, "合计：¥0.00")
        Journey.click(main, "结算")
        Journey.toast("请选择商品")
        line(cart, "保温杯").findViewById<View>(R.id.cb_product).performClick()
        // One 保温杯 line at 89.00. Its plus button makes the quantity 2, so the total becomes 2 ×
        // 89.00 = 178.00.
        Journey.shows(main, "合计：¥89.00")
        line(cart, "保温杯").findViewById<View>(R.id.iv_add).performClick()
        Journey.idle(700)
        Journey.shows(main, "合计：¥178.00")
        Journey.click(main, "删除")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Journey.shows(main, "合计：¥0.00")
        assertTrue("保温杯" !in Journey.texts(cart))
        all.performClick()
    }

    @Test
    fun theZoneTilesOpenThePreSaleAndTheSpecialSale() {
        val main = Journey.shell()
        Journey.drain(main)
        Journey.click(main, "预售专区")
        Journey.shows(Journey.next(main, ActiveZoneActivity::class.java), "有机燕麦片")
        Journey.click(main, "今日必选")
        Journey.shows(Journey.next(main, PromotionActiveActivity::class.java), "特卖活动", "特卖")
    }

    @Test
    fun aMemberWithTheZoneRolesOpensTheVoucherCertificateAndSeniorZones() {
        val main = Journey.shell("login-M1401")
        // the sign-in hands the member to UserService (Room); the home, pulled to refresh, reads its roles
        val stored = generateSequence { shadowOf(Journey.app).nextStartedService }.first { it.component?.className == UserService::class.java.name }
        val service = Robolectric.buildIntentService(UserService::class.java, stored).create().get()
        val handle = AbsServer::class.java.getDeclaredMethod("onHandleIntent", android.content.Intent::class.java).apply { isAccessible = true }
        // Runs onHandleIntent on a separate thread, since Room by default refuses database access
        // on the main thread. get() blocks until it ends and rethrows any failure.
        Executors.newSingleThreadExecutor().submit { handle.invoke(service, stored) }.get()
        // Refreshing the home makes it read the stored member's roles and show the zone rows.
        main.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srl_home).autoRefresh()
        Journey.shows(main, "代金券兑换专区", "权益凭证兑换专区")
        Journey.drain(main)
        main.findViewById<View>(R.id.tv_voucher_more).performClick()
        val voucher = Journey.next(main, VoucherActivity::class.java)
        Journey.shows(voucher, "全部", "有机燕麦片", "蜂蜜")
        // the stand-in's labels have one name each (no comma): each is a tag of its own, after 全部
        assertEquals(3, voucher.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_type).adapter!!.itemCount)
        val box = voucher.findViewById<android.widget.EditText>(R.id.aet_search)
        box.setText("燕麦")
        // The send action runs the keyword filter.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        assertTrue(Journey.until { "蜂蜜" !in Journey.texts(voucher) })
        Journey.shows(voucher, "有机燕麦片")
        main.findViewById<View>(R.id.tv_certificate_more).performClick()
        val certificate = Journey.next(main, CertificateZoneActivity::class.java)
        Journey.shows(certificate, "待激活权益凭证积分余额：120.50", "全部", "食品", "有机燕麦片")
        // the filter icon opens the search menu
        certificate.findViewById<View>(R.id.iv_filter).performClick()
        // The filter icon makes the search menu visible.
        assertEquals(View.VISIBLE, certificate.searchView!!.visibility)
        // the keyboard's Enter (its key-down and key-up) asks for the goods once
        val pages = { app.TestBackend.server.asked.filterKeys { it.endsWith("getProductPage.do") || it.endsWith("getProductSkuPageByPosition.do") }.values.sum() }
        val before = pages()
        certificate.searchView!!.getSearchView().let { edit ->
            edit.setText("燕麦")
            for (action in intArrayOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)) edit.dispatchKeyEvent(android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_ENTER))
        }
        Journey.idle(500)
        // Exactly one more request means only one of the two key events triggers the search.
        assertEquals(before + 1, pages())
        main.findViewById<View>(R.id.iv_enter_gift).performClick()
        val zone = Journey.next(main, SeniorZoneActivity::class.java)
        Journey.shows(zone, "全部", "食品", "2026-01")
        // a month page lists the gifts of its month: January's and February's pages, side by side
        zone.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tl_receive_gift_time_line).getTabAt(0)!!.select()
        // Gives the texts of a month's page, or an empty list while its view is not created yet.
        val gifts = { month: Int -> zone.fragments[month].view?.let { Journey.texts(it) }.orEmpty() }
        assertTrue(Journey.until { "有机燕麦片" in gifts(0) && "蜂蜜" in gifts(1) })
        // Each month's page shows only its own gifts.
        assertTrue("有机燕麦片" !in gifts(1) && "蜂蜜" !in gifts(0))
    }

    /** Drags the list of [activity] up at its end, as a user asks for more. */
    private fun pullUp(activity: Activity) {
        // Scrolls to the last item first, so the drag below lands at the list's end.
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Journey.idle()
        val layout = activity.findViewById<View>(R.id.smartRefreshLayout)
        // Starts the drag at 80% of the layout's height and moves it 300 px up. For example, a
        // layout 1000 px high is dragged from 800 to 500 px.
        val y = layout.height * 0.8f
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y - 300, MotionEvent.ACTION_UP to y - 300)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, layout.width / 2f, at, 0))
        }
        // Gives the load-more time to start before the caller checks the requests.
        Journey.idle(300)
    }

    /**
     * With no argument, this launches a new shell, then opens the goods from the home.
     */
    private fun goodsDetail(main: MainActivity = Journey.shell()): GoodsDetailActivity {
        Journey.drain(main)
        Journey.click(main, "有机燕麦片")
        return Journey.next(main, GoodsDetailActivity::class.java)
    }

    private fun dialog(activity: FragmentActivity, tag: String): View {
        // Polls until the fragment with this tag is added. The cast fails if that fragment is not
        // a DialogFragment.
        assertTrue(Journey.until { activity.supportFragmentManager.findFragmentByTag(tag) != null })
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog().window!!.decorView
    }

    /**
     * Searches depth first in child order and returns the first visible TextView whose whole text
     * equals the given text. Hidden or gone subtrees are skipped entirely.
     */
    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /**
     * Works like Journey.shows but takes any root view, such as a dialog's, and passes only when
     * every expected text appears.
     */
    private fun shows(root: View, vararg expected: String) =
        assertTrue("${expected.toList()} not all in ${Journey.texts(root)}", Journey.until { Journey.texts(root).containsAll(expected.toList()) })

    private fun tap(root: View, text: String) {
        assertTrue("$text not shown", Journey.until { find(root, text) != null })
        var v = find(root, text)
        // The matched text often has no listener itself, so the search climbs to the nearest
        // ancestor that has one. The !! fails when there is none.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        // Lets the click's effects settle before the next step.
        Journey.idle(300)
    }

    /** The cart row that shows [name]. */
    private fun line(cart: View, name: String): View {
        // Climbs from the matched text to the view whose parent is a RecyclerView, which is the
        // whole row. The !! fails if the text is absent or not inside a RecyclerView.
        var v = find(cart, name)
        while (v != null && v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as? View
        return v!!
    }
}
