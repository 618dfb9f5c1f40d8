package app.credit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.Journey
import app.TestBackend
import app.util.PreferenceUtil
import com.quatetix.centre.ui.address.StoreAddressActivity
import com.quatetix.centre.ui.creditgrant.award.ReceiverAwardActivity
import com.quatetix.centre.ui.creditgrant.order.CreditSearchOrderActivity
import com.quatetix.centre.ui.creditgrant.order.CreditStoreOrderActivity
import com.quatetix.centre.ui.creditgrant.subsidy.AuroraSubsidyDetailActivity
import com.quatetix.centre.ui.creditgrant.subsidy.CreditAuroraSubsidyActivity
import com.quatetix.centre.ui.creditgrant.subsidy.CreditAuroraSubsidyManagerActivity
import com.quatetix.centre.ui.manager.service.ServiceClientManagerActivity
import com.quatetix.centre.ui.manager.supply.SupplyClientManagerActivity
import com.quatetix.centre.ui.optimization.OptimizationManagerActivity
import com.quatetix.centre.ui.order.detail.OrderWaitSureDetailActivity
import com.quatetix.centre.ui.order.detail.OrderWaitSendDetailActivity
import com.quatetix.centre.ui.renrenix.ApplySubsidyActivity
import com.quatetix.centre.ui.renrenix.ApplySubsidyRecordActivity
import com.quatetix.common.room.server.AbsServer
import com.quatetix.common.room.server.UserService
import com.quatetix.common.ui.LogisticsActivity
import com.quatetix.common.widget.view.search.SearchView
import com.quatetix.shopcart.ui.order.activity.ConfirmOrderActivity
import com.quatetix.shopcart.ui.order.activity.OrderPayActivity
import com.quatetix.square.ui.activity.subsidy.AgentSubsidyActivity
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import com.quatetix.system.R
import java.util.concurrent.Executors
import com.quatetix.system.ui.MainActivity
import com.quatetix.system.ui.centre.CentreFragment
import com.quatetix.system.ui.centre.audit.AuditGoodsActivity
import com.quatetix.system.ui.centre.audit.AuditGoodsFragment
import com.quatetix.system.ui.centre.audit.AuditSupplyActivity
import com.quatetix.system.ui.centre.audit.AuditSupplyFragment
import com.quatetix.system.ui.centre.audit.detail.AuditDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The credit member's jobs: goods audits, the growth-support sales subsidy, the agents' subsidy zone, the client manager screens. */
@RunWith(RobolectricTestRunner::class)
class CreditAuditJobsTest {

    /** The member centre of the credit member (M0018, whose role menus open the credit screens), or of another. */
    private fun centre(loginCode: String = "login-M0018"): Pair<MainActivity, View> {
        // ARouter keeps the first test's application and starts its screens there: hand it this one
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, Journey.app)
        val main = Journey.shell(loginCode)
        storeTheSignedInMember()
        Journey.tab(main, 3)
        val centre = main.supportFragmentManager.fragments.filterIsInstance<CentreFragment>().single().requireView()
        // the rows end with the role menus once the stored member is read
        assertTrue(Journey.until { (centre.findViewById<RecyclerView>(R.id.rv_centre).adapter?.itemCount ?: 0) >= 5 })
        return main to centre
    }

    /** The sign-in hands the member to UserService, which stores it for the member centre (off the main thread, as Room wants). */
    private fun storeTheSignedInMember() {
        val intent = shadowOf(Journey.app).nextStartedService ?: return
        val service = Robolectric.buildIntentService(UserService::class.java, intent).create().get()
        val handle = AbsServer::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java).apply { isAccessible = true }
        Executors.newSingleThreadExecutor().submit { handle.invoke(service, intent) }.get()
    }

    /** Clicks the shown text's nearest view that has a click listener. */
    private fun click(root: View, text: String) {
        shows(root, text)
        var view: View? = find(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        Journey.idle(300)
    }

    /** Whether [root] shows [text], its list scrolled row by row until it does. */
    private fun shows(root: View, text: String): Boolean {
        val list = list(root)
        for (position in 0 until (list?.adapter?.itemCount ?: 0)) {
            if (find(root, text) != null) break
            list!!.scrollToPosition(position)
            Journey.idle()
        }
        return find(root, text) != null
    }

    /** The first list in [view]'s tree (a screen's outer list comes before the lists in its rows). */
    private fun list(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { list(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The list row that shows [text]. */
    private fun row(root: View, text: String): View {
        var view = find(root, text)!!
        while ((view.parent as View).id != R.id.recyclerView) view = view.parent as View
        return view
    }

    private fun confirmDialog(activity: FragmentActivity, reason: String? = null) {
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
        if (reason != null) dialog.findViewById<EditText>(R.id.aet_content).setText(reason)
        dialog.findViewById<View>(R.id.atv_destroy).performClick()
    }

    private fun pages(audit: AuditGoodsActivity) =
        audit.supportFragmentManager.fragments.filterIsInstance<AuditGoodsFragment>().sortedBy { it.requireArguments().getInt("TYPE") }

    @Test
    fun anAuditorApprovesOneGoodsAndRejectsAnotherAndTheListsShowBoth() {
        val (main, centre) = centre()
        click(centre, "审核商品")
        val audit = Journey.next(main, AuditGoodsActivity::class.java)
        assertTrue(Journey.until { pages(audit).size == 3 && shows(pages(audit)[0].requireView(), "高山绿茶") })

        // approve the honey from the 全部 page
        shows(pages(audit)[0].requireView(), "野生蜂蜜")
        row(pages(audit)[0].requireView(), "野生蜂蜜").findViewById<View>(R.id.atv_audit_goods).performClick()
        val approve = Journey.next(audit, AuditDetailActivity::class.java)
        assertTrue(Journey.until { "野生蜂蜜" in Journey.texts(approve) })
        click(approve.window.decorView, "审核通过")
        confirmDialog(approve)
        assertTrue(Journey.until { approve.isFinishing })
        assertTrue(ShadowToast.showedToast("审核通过"))

        // reject the tea with a reason
        Journey.until { shows(pages(audit)[0].requireView(), "高山绿茶") }
        row(pages(audit)[0].requireView(), "高山绿茶").findViewById<View>(R.id.atv_audit_goods).performClick()
        val reject = Journey.next(audit, AuditDetailActivity::class.java)
        assertTrue(Journey.until { "高山绿茶" in Journey.texts(reject) })
        click(reject.window.decorView, "审核不通过")
        confirmDialog(reject, "资质证书已过期")
        assertTrue(Journey.until { reject.isFinishing })
        assertTrue(ShadowToast.showedToast("审核成功"))

        // the passed page lists the honey only, the rejected page the tea only
        audit.findViewById<ViewPager>(R.id.vp_audit).currentItem = 1
        Journey.idle(500)
        val (_, passed, rejected) = pages(audit).map { it.requireView() }
        assertTrue(Journey.until { shows(passed, "野生蜂蜜") && !shows(passed, "高山绿茶") })
        audit.findViewById<ViewPager>(R.id.vp_audit).currentItem = 2
        assertTrue(Journey.until { shows(rejected, "高山绿茶") && !shows(rejected, "野生蜂蜜") })

        // the rejected goods' detail shows this auditor's verdict and reason, with no audit buttons
        row(rejected, "高山绿茶").findViewById<View>(R.id.atv_audit_goods).performClick()
        val verdict = Journey.next(audit, AuditDetailActivity::class.java)
        assertTrue(Journey.until { shows(verdict.window.decorView, "资质证书已过期") })
        assertTrue(shows(verdict.window.decorView, "审核未通过"))
        assertFalse(verdict.findViewById<View>(R.id.cl_bottom).isShown)
    }

    @Test
    fun anAuditorApprovesASupplierWhoThenStandsAmongThePassed() {
        val (main, centre) = centre()
        click(centre, "审核供应端")
        val audit = Journey.next(main, AuditSupplyActivity::class.java)
        val pages = { audit.supportFragmentManager.fragments.filterIsInstance<AuditSupplyFragment>().sortedBy { it.requireArguments().getInt("TYPE") }.map { it.requireView() } }
        assertTrue(Journey.until { pages().size == 3 && shows(pages()[0], "优选百货") })
        row(pages()[0], "优选百货").findViewById<View>(R.id.abtn_audit_supply).performClick()
        val approve = Journey.next(audit, AuditDetailActivity::class.java)
        assertTrue(Journey.until { shows(approve.window.decorView, "优选百货") })
        click(approve.window.decorView, "审核通过")
        confirmDialog(approve)
        assertTrue(Journey.until { approve.isFinishing })

        audit.findViewById<ViewPager>(R.id.vp_audit).currentItem = 1
        assertTrue(Journey.until { shows(pages()[1], "优选百货") && !shows(pages()[1], "健康生活馆") })
    }

    @Test
    fun theSalesSubsidyIsAppliedToTheBankCardAndRecorded() {
        val (main, centre) = centre()
        click(centre, "申请销售补贴")
        val apply = Journey.next(main, ApplySubsidyActivity::class.java)
        // the lesser of balance 500 and quota 300 may be applied for
        assertTrue(Journey.until { "300.00" in Journey.texts(apply) })
        assertTrue("6222 0202 0011 2233" in Journey.texts(apply))
        assertTrue("持卡人　赵六" in Journey.texts(apply))

        val money = apply.findViewById<EditText>(R.id.money_et)
        money.setText("300.01")
        apply.findViewById<View>(R.id.affirm_withdraw_deposit).performClick()
        assertTrue(ShadowToast.showedToast("请输入正确的金额"))
        assertFalse(apply.isFinishing)

        money.setText("250")
        Thread.sleep(1100) // the button takes one click a second
        apply.findViewById<View>(R.id.affirm_withdraw_deposit).performClick()
        assertTrue(Journey.until { apply.isFinishing })
        assertTrue(ShadowToast.showedToast("申请补贴成功"))

        shadowOf(apply).clickMenuItem(R.id.menu_apply_record)
        val records = Journey.next(apply, ApplySubsidyRecordActivity::class.java)
        assertTrue(Journey.until { "250.00" in Journey.texts(records) })

        // the application came off the balance: opened again, the lesser of what is left and the quota may be applied for
        Journey.idle(1000)
        click(centre, "申请销售补贴")
        val again = Journey.next(main, ApplySubsidyActivity::class.java)
        val left = "%.2f".format(minOf(500.0 - money.text.toString().toDouble(), 300.0))
        assertTrue(Journey.texts(again).toString(), Journey.until { left in Journey.texts(again) })
    }

    @Test
    fun aMemberOutsideTheGrowthPlanIsToldSoAndCannotApply() {
        val (main, centre) = centre("login-M0019")
        click(centre, "申请销售补贴")
        val apply = Journey.next(main, ApplySubsidyActivity::class.java)
        // no bank card and quota on record: the server's refusal is shown in a dialog
        assertTrue(Journey.until { apply.supportFragmentManager.fragments.any { it is DialogFragment && "记录不存在" in Journey.texts(it.requireView()) } })
        val applications = { TestBackend.server.asked.filterKeys { it.endsWith("applyWithdraw.do") }.values.sum() }
        val before = applications()
        apply.findViewById<EditText>(R.id.money_et).setText("10")
        apply.findViewById<View>(R.id.affirm_withdraw_deposit).performClick()
        assertTrue(Journey.until { ShadowToast.showedToast("暂未获取到信息") })
        assertFalse(apply.isFinishing)
        assertEquals(before, applications())
    }

    @Test
    fun theClientAndOptimisationManagersOpenFromTheRoleMenus() {
        val (main, centre) = centre()
        for ((menu, screen) in listOf(
            "服务端客户管理" to ServiceClientManagerActivity::class.java,
            "供应端客户管理" to SupplyClientManagerActivity::class.java,
            "优化管理" to OptimizationManagerActivity::class.java)) {
            click(centre, menu)
            val opened: Activity = Journey.next(main, screen)
            assertFalse(opened.isFinishing)
        }
    }

    @Test
    fun theAgentSubsidyZoneListsItsGoodsAndOpensOne() {
        val (main, centre) = centre()
        click(centre, "代理商补贴")
        val zone = Journey.next(main, AgentSubsidyActivity::class.java)
        val list = zone.window.decorView
        assertTrue(Journey.until { shows(list, "灵芝孢子粉") })
        // none in stock: the row shows the sold-out overlay over the price
        assertTrue("已售罄\n补货中 敬请期待" in Journey.texts(row(list, "灵芝孢子粉")))
        assertTrue("￥128.00" in Journey.texts(row(list, "灵芝孢子粉")))
        // the sale price beside the struck-through market price
        assertTrue("￥98.00" in Journey.texts(row(list, "灵芝孢子粉")))
        click(list, "灵芝孢子粉")
        val goods = Journey.next(zone, GoodsDetailActivity::class.java)
        assertEquals("P004", goods.intent.getStringExtra("ID"))
        assertTrue(Journey.until { "灵芝孢子粉" in Journey.texts(goods) })
    }

    @Test
    fun awardGiftsAreListedAndTheirClaimsShowInTheAwardOrders() {
        val (main, centre) = centre()
        click(centre, "领取奖励")
        val award = Journey.next(main, ReceiverAwardActivity::class.java)
        assertTrue(Journey.until { "养生茶礼盒" in Journey.texts(award) && "保温杯" in Journey.texts(award) })
        // a claim with no store address set asks for one first
        row(award.window.decorView, "养生茶礼盒").findViewById<View>(R.id.atv_receiver_award).performClick()
        Journey.idle()
        confirmDialog(award)
        assertEquals(StoreAddressActivity::class.java.name, shadowOf(award).nextStartedActivity.component!!.className)

        shadowOf(award).clickMenuItem(R.id.menu_receiver_record)
        val orders = Journey.next(award, CreditStoreOrderActivity::class.java)
        assertTrue(Journey.until { "健康生活馆" in Journey.texts(orders) })
    }

    @Test
    fun aSaleRecordIsTakenInSubsidyGoodsUpToItsNumber() {
        val (main, centre) = centre()
        click(centre, "销售记录")
        val records = Journey.next(main, CreditAuroraSubsidyManagerActivity::class.java)
        assertTrue(Journey.until { "3 单" in Journey.texts(records) })
        row(records.window.decorView, "3 单").findViewById<View>(R.id.atv_immediate_logistics).performClick()
        val apply = Journey.next(records, CreditAuroraSubsidyActivity::class.java)
        assertTrue(Journey.until { "红枣枸杞茶" in Journey.texts(apply) })
        click(apply.window.decorView, "红枣枸杞茶")
        assertTrue(Journey.until { "500g" in Journey.texts(apply) })
        val add = { row(apply.window.decorView, "红枣枸杞茶").findViewById<View>(R.id.iv_add).performClick(); Journey.idle() }
        repeat(2) { add() }
        // short of the record's three goods: not yet settled
        apply.findViewById<View>(R.id.atv_close_account).performClick()
        Journey.toast("还差1个商品，才可结算")
        repeat(2) { add() }
        // the fourth is refused: the record counts three goods
        assertTrue(ShadowToast.showedToast("不能超过可选的最大数量3"))
        assertTrue("结算(3)" in Journey.texts(apply))
        Thread.sleep(1100) // the button takes one click a second
        apply.findViewById<View>(R.id.atv_close_account).performClick()
        val confirm = Journey.next(apply, ConfirmOrderActivity::class.java)
        assertEquals("Z0003", confirm.intent.getStringExtra("ZONE_CODE"))
        Journey.shows(confirm, "红枣枸杞茶")
    }

    /** The orders that [list]'s rows show [text] in, each row scrolled to in turn. */
    private fun rowsShowing(list: RecyclerView, text: String) = (0 until (list.adapter?.itemCount ?: 0)).count {
        list.scrollToPosition(it)
        Journey.idle()
        list.findViewHolderForAdapterPosition(it)?.itemView?.let { row -> text in Journey.texts(row) } == true
    }

    @Test
    fun aGiftsPostageIsPaidAndTheCreditStoreOrdersAreSearchedAndOpened() {
        // the member set a store address before, so a claim goes straight to its order
        PreferenceUtil.putInt(Journey.app, "SETTING_STORE_ADDRESS", 1)
        val (main, centre) = centre()
        click(centre, "领取奖励")
        val award = Journey.next(main, ReceiverAwardActivity::class.java)
        assertTrue(Journey.until { "养生茶礼盒" in Journey.texts(award) })
        row(award.window.decorView, "养生茶礼盒").findViewById<View>(R.id.atv_receiver_award).performClick()
        val confirm = Journey.next(award, ConfirmOrderActivity::class.java)
        Journey.shows(confirm, "养生茶礼盒")
        confirm.findViewById<View>(R.id.tv_pay).performClick()
        val pay = Journey.next(confirm, OrderPayActivity::class.java)
        Journey.shows(pay, "¥25.00")
        assertTrue(Journey.until { Journey.texts(pay).any { it.startsWith("余额账户") } })
        Journey.click(pay, Journey.texts(pay).first { it.startsWith("余额账户") })
        pay.findViewById<View>(R.id.tv_confirm_pay).performClick()

        // paid: the award orders list the claimed gift beside the earlier one and the cup
        val orders = Journey.next(pay, CreditStoreOrderActivity::class.java)
        val list = orders.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Journey.until { rowsShowing(list, "养生茶礼盒") == 2 && rowsShowing(list, "保温杯") == 1 })

        // the search lists nothing until a name is searched, then only its orders
        shadowOf(orders).clickMenuItem(R.id.search)
        val search = Journey.next(orders, CreditSearchOrderActivity::class.java)
        val found = search.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(0, rowsShowing(found, "保温杯"))
        search.findViewById<SearchView>(R.id.searchView).search.apply { setText("保温杯") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(Journey.until { rowsShowing(found, "保温杯") == 1 })
        assertEquals(0, rowsShowing(found, "养生茶礼盒"))

        // the shipped cup opens on its shipped order's detail
        row(found, "保温杯").performClick()
        val detail = Journey.next(search, OrderWaitSureDetailActivity::class.java)
        Journey.shows(detail, "保温杯", "赵六")

        // a paid gift not yet sent offers no refund: its detail shows no 退款中
        click(list, "授信礼品部")
        val waiting = Journey.next(orders, OrderWaitSendDetailActivity::class.java)
        Journey.shows(waiting, "养生茶礼盒")
        assertFalse("退款中" in Journey.texts(waiting))
    }

    @Test
    fun anAppliedSaleRecordShowsItsSubsidyGoodsAndFollowsTheirShipment() {
        val (main, centre) = centre()
        click(centre, "销售记录")
        val records = Journey.next(main, CreditAuroraSubsidyManagerActivity::class.java)
        assertTrue(Journey.until { "2 单" in Journey.texts(records) })
        row(records.window.decorView, "2 单").findViewById<View>(R.id.atv_un_logistics).performClick()
        val detail = Journey.next(records, AuroraSubsidyDetailActivity::class.java)
        Journey.shows(detail, "您2026年01月总计申请补贴", "红枣枸杞茶", "规格：500g", "x2")
        // shipped: the logistics are followed by the order's shipment number
        assertTrue(Journey.until { detail.findViewById<View>(R.id.atv_tail_logistic).isEnabled })
        detail.findViewById<View>(R.id.atv_tail_logistic).performClick()
        assertEquals("SF1803", Journey.next(detail, LogisticsActivity::class.java).intent.getStringExtra("PARAMS"))
    }
}
