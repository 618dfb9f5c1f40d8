package com.quatetix.square.ui.activity.supply

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import app.Journey
import app.TestBackend
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.shopcart.ui.health.activity.HealthPrefeManageActivity
import com.quatetix.square.R
import com.quatetix.square.ui.activity.subsidy.OutflowDetailActivity
import com.quatetix.square.ui.activity.subsidy.SubsidyBalanceActivity
import com.quatetix.square.ui.activity.supply.freight.ExpressCompanyActivity
import com.quatetix.square.ui.activity.supply.goods.AddGoodsActivity
import com.quatetix.square.ui.activity.supply.goods.ClassifyActivity
import com.quatetix.square.ui.activity.supply.goods.DescribeActivity
import com.quatetix.square.ui.activity.supply.goods.FreightActivity
import com.quatetix.square.ui.activity.supply.goods.NewSettingPriceActivity
import com.quatetix.square.ui.activity.supply.goods.TitleActivity
import com.quatetix.square.ui.activity.supply.invoice.InvoiceListActivity
import com.quatetix.square.ui.activity.supply.treaty.OrderDetailActivity
import com.quatetix.square.ui.activity.supply.treaty.OrderManageActivity
import com.quatetix.square.ui.activity.supply.treaty.PassedIdentityAuditActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyDetailActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyManageActivity
import com.quatetix.square.ui.activity.voucher.GiveVoucherActivity
import com.quatetix.square.ui.activity.voucher.VoucherManageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The supplier side's jobs, from the member centre's supplier row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SupplierJobsTest {

    /** The signed-in member ([loginCode]) opens the supplier home from the member centre's supplier row. */
    private fun enter(loginCode: String = "login-M0003"): SupplyHomeActivity {
        val main = Journey.shell(loginCode)
        Journey.tab(main, 3)
        // Journey.tab's index counts RxPermissions' fragment too: the centre is found by its class
        val centre = main.supportFragmentManager.fragments.first { it is com.quatetix.system.ui.centre.CentreFragment }
        Journey.until { centre.view?.findViewById<View>(com.quatetix.system.R.id.atv_supply_join)?.isShown == true }
        Journey.drain(main)
        centre.requireView().findViewById<View>(com.quatetix.system.R.id.atv_supply_join).performClick()
        return Journey.next(main, SupplyHomeActivity::class.java)
    }

    /** The passed supplier's home with its menu. */
    private fun home() = enter().also { home -> Journey.until { "供应端管理" in Journey.texts(home) } }

    /** A child of the home's menu (the last row of that label: a group may bear it too), clicked as its list reports it. */
    private fun menu(home: Activity, label: String) {
        val menu = home.findViewById<ExpandableListView>(R.id.server_elv)
        val row = (0 until menu.childCount).map { menu.getChildAt(it) }.last { Journey.texts(it) == listOf(label) }
        menu.performItemClick(row, menu.getPositionForView(row), 0)
    }

    /** A step screen [from] started for a result: built, filled in by [act], and its result handed back. */
    private fun <T : Activity> step(from: Activity, cls: Class<T>, act: (T) -> Unit): T {
        val screen = Journey.next(from, cls)
        act(screen)
        assertTrue("${cls.simpleName} gave no result", Journey.until { screen.isFinishing })
        shadowOf(from).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        Journey.idle(300)
        return screen
    }

    private fun <T : View> views(root: View, type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(root) }?.cast(root)) +
            if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } else emptyList()

    private fun type(edit: EditText, text: String) {
        edit.requestFocus()
        edit.setText(text)
    }

    @Test
    fun supplierHomeShowsBalancesAndMenu() {
        val home = home()
        assertTrue(Journey.texts(home).containsAll(listOf("800.00", "200.00", "发布智能合约", "信息合约管理", "订单管理")))
    }

    /** J57: a goods item published through the form's steps is found in the saved contracts. */
    @Test
    fun publishedGoodsAppearInTheSupplierGoodsList() {
        val home = home()
        menu(home, "发布智能合约")
        val release = Journey.next(home, ReleaseContActivity::class.java)
        release.findViewById<View>(R.id.release_custom_layout).performClick()
        val classify = Journey.next(release, ClassifyActivity::class.java)
        val categories = classify.findViewById<RecyclerView>(R.id.rv_classify)
        Journey.until { categories.childCount == 2 }
        categories.getChildAt(0).performClick()
        Journey.until { classify.findViewById<View>(R.id.confirm_btn).isSelected }
        classify.findViewById<View>(R.id.confirm_btn).performClick()
        val form = Journey.next(classify, AddGoodsActivity::class.java)
        assertTrue("食品" in Journey.texts(form))

        form.findViewById<View>(R.id.title_layout).performClick()
        step(form, TitleActivity::class.java) {
            it.findViewById<EditText>(R.id.goods_name).setText("高山小米")
            it.findViewById<EditText>(R.id.keyword_et).setText("小米")
            it.findViewById<EditText>(R.id.bar_code_et).setText("6901234567890")
            it.findViewById<View>(R.id.confirm_btn).performClick()
        }
        form.findViewById<View>(R.id.describe_layout).performClick()
        step(form, DescribeActivity::class.java) {
            it.findViewById<EditText>(R.id.goods_describe).setText("当季新米")
            shadowOf(Journey.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            it.findViewById<View>(R.id.add_picture).performClick()
            Journey.idle()
            val picker = shadowOf(it).nextStartedActivity
            val image = File.createTempFile("goods", ".png").apply { writeBytes(ByteArray(64) { b -> b.toByte() }) }
            shadowOf(it).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
            it.findViewById<View>(R.id.confirm_btn).performClick()
        }
        form.findViewById<View>(R.id.price_layout).performClick()
        step(form, NewSettingPriceActivity::class.java) { price ->
            val page = price.findViewById<View>(R.id.fragments)
            Journey.until { views(page, CheckBox::class.java).any { it.text == "500g" } }
            views(page, CheckBox::class.java).first { it.text == "500g" }.performClick()
            views(page, View::class.java).first { it.id == R.id.confirm_produce && it.isShown }.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.succeed_tv).performClick()
            Journey.until { page.findViewById<View>(R.id.sell_price) != null }
            type(page.findViewById(R.id.sell_price), "30")
            type(page.findViewById(R.id.market_price), "40")
            type(page.findViewById(R.id.cost_price), "20")
            type(page.findViewById(R.id.goods_inventory), "50")
            type(page.findViewById(R.id.goods_weight), "1")
            price.findViewById<View>(R.id.confirm_btn).performClick()
        }
        form.findViewById<View>(R.id.freight_layout).performClick()
        step(form, FreightActivity::class.java) {
            views(it.findViewById(R.id.group), CheckBox::class.java)[0].performClick()
            it.findViewById<View>(R.id.confirm_btn).performClick()
        }
        assertTrue(Journey.texts(form).containsAll(listOf("高山小米", "1张图片", "1个商品，库存50", "物流发货")))
        form.findViewById<View>(R.id.submit_btn).performClick()
        Journey.until { form.isFinishing }

        menu(home, "智能合约管理")
        val manage = Journey.next(home, TreatyManageActivity::class.java)
        manage.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 2
        assertTrue(Journey.until { "高山小米" in Journey.texts(manage) })
        assertTrue(Journey.texts(manage).containsAll(listOf("自定义合约", "库存：50.00", "修改")))
    }

    /** J56: the enterprise's real-name result, then its material settings. */
    @Test
    fun supplierSeesItsIdentityAndMaterial() {
        val home = home()
        menu(home, "实名认证")
        Journey.shows(Journey.next(home, PassedIdentityAuditActivity::class.java), "企业实名认证", "企业名称", "工商银行")
        menu(home, "商品材料")
        val material = Journey.next(home, MaterialSettingActivity::class.java)
        assertTrue(Journey.until { material.findViewById<EditText>(R.id.shop_name_et).text.toString() == "王氏供应" })
    }

    /** J58: the exchange contract's income in the contract detail. */
    @Test
    fun contractDetailShowsTheIncome() {
        val home = home()
        menu(home, "合约详情")
        Journey.shows(Journey.next(home, TreatyDetailActivity::class.java), "置换收入", "金额：200.0")
    }

    /** J59: a buyer's order of the supplier's goods, listed, opened and shipped with the express company picked. */
    @Test
    fun supplierOpensAnOrder() {
        val home = home()
        menu(home, "订单管理")
        val orders = Journey.next(home, OrderManageActivity::class.java)
        Journey.shows(orders, "待发货", "高山小米")
        Journey.click(orders, "高山小米")
        val detail = Journey.next(orders, OrderDetailActivity::class.java)
        Journey.shows(detail, "订单编号：SO3001", "待发货")
        Journey.click(detail, "订单发货")
        step(detail, ExpressCompanyActivity::class.java) { Journey.click(it, "顺丰速运") }
        Journey.shows(detail, "已发货")
    }

    /** J60: a buyer's evaluation answered leaves the list of those to answer. */
    @Test
    fun supplierRepliesToAnEvaluation() {
        val home = home()
        menu(home, "评价管理")
        val manage = Journey.next(home, EvaluateManageActivity::class.java)
        Journey.shows(manage, "【五星】米很香", "累计收到 1 次评价")
        views(manage.window.decorView, View::class.java).first { it.id == R.id.reply_tv && it.isShown }.performClick()
        Thread.sleep(400) // the popup's keyboard timer, a thread of its own, takes the input manager
        Journey.idle()
        val popup = shadowOf(Journey.app).latestPopupWindow.contentView
        popup.findViewById<EditText>(R.id.discuss_et).setText("谢谢惠顾")
        popup.findViewById<View>(R.id.send_discuss_btn).performClick()
        assertTrue(Journey.until { "【五星】米很香" !in Journey.texts(manage) })
    }

    /** J61: the balances and the contract account's log. */
    @Test
    fun supplierReadsItsAccountLog() {
        val home = home()
        home.findViewById<View>(R.id.balance_account_tv).performClick()
        Journey.shows(Journey.next(home, AccountLogActivity::class.java), "￥800.00", "￥500.00", "合约充值")
    }

    /** J62: a withdrawal to invoice in the service-fee invoice list. */
    @Test
    fun withdrawalsToInvoiceAreListed() {
        val home = home()
        menu(home, "服务费发票")
        Journey.shows(Journey.next(home, InvoiceListActivity::class.java), "3.00")
    }

    /** The view showing [text] under [root]. */
    private fun shown(root: View, text: String): View =
        views(root, android.widget.TextView::class.java).first { it.text.toString() == text && it.isShown }

    /** J63: the health agent (M0004) gives a port member a voucher from its health-preference management's voucher menu. */
    @Test
    fun agentGivesAVoucherToAMember() {
        val main = Journey.shell("login-M0004")
        Journey.drain(main)
        // as the member centre's role menu does (its transferUrl)
        ARouter.getInstance().build("/shopcart/HealthPrefeManageActivity").navigation()
        val manage = Journey.next(main, HealthPrefeManageActivity::class.java)
        Journey.click(manage, "代金券管理")
        val vouchers = Journey.next(manage, VoucherManageActivity::class.java)
        Journey.shows(vouchers, "今日还可赠送额度：￥100.0", "赠券会员", "代金券抵扣")
        (shown(vouchers.window.decorView, "赠券会员").parent as View).findViewById<View>(R.id.tv_give_voucher).performClick()
        val give = Journey.next(vouchers, GiveVoucherActivity::class.java)
        Journey.shows(give, "姓名：赠券会员", "会员编号：A2201")
        give.findViewById<EditText>(R.id.et_voucher).setText("50")
        give.findViewById<View>(R.id.give_reason_layout).performClick()
        Journey.idle()
        val reasons = give.supportFragmentManager.fragments.last().requireView()
        var reason: View? = shown(reasons, "朋友圈分享")
        while (!reason!!.hasOnClickListeners()) reason = reason.parent as View
        reason.performClick()
        Journey.shows(give, "朋友圈分享")
        give.findViewById<View>(R.id.bt_sure).performClick()
        assertTrue(Journey.until { give.isFinishing })
        Journey.toast("赠送代金券成功，赠送金额:50.0")
    }

    /** J64: the subsidy outflow and the subsidy balance, from the square's own menu screen (no screen of the app starts it). */
    @Test
    fun agentReadsItsOutflowAndReceivesItsSubsidy() {
        val main = Journey.shell("login-M0004")
        Journey.drain(main)
        main.startActivity(Intent(main, com.quatetix.square.ui.MainActivity::class.java))
        val menu = Journey.next(main, com.quatetix.square.ui.MainActivity::class.java)
        val rows = menu.findViewById<RecyclerView>(R.id.recyclerView)
        rows.scrollToPosition(41)
        Journey.idle()
        Journey.click(menu, "支出明细")
        val outflow = Journey.next(menu, OutflowDetailActivity::class.java)
        Journey.shows(outflow, "补贴支出", "金额：66.0")
        // only the records of the outflow's type
        assertTrue(Journey.texts(outflow).none { "null" in it })
        Journey.click(menu, "领取热销产品补贴余额")
        val balance = Journey.next(menu, SubsidyBalanceActivity::class.java)
        Journey.shows(balance, "来源:IV2201", "立即领取")
        // the balance of the member's subsidy records
        assertTrue(Journey.until { Journey.texts(balance).any { it.endsWith("12.50") } })
        balance.findViewById<View>(R.id.get_state_tv).performClick()
        Journey.shows(balance, "已领取")
    }

    /** The rules the jobs rest on: the supplier home's gate, an empty reply. */
    @Test
    fun memberWithoutSupplierRecordIsSentToTheMaterialForm() {
        val home = enter("login-M0001")
        val form = Journey.next(home, MaterialSettingActivity::class.java)
        assertTrue("供应端管理" !in Journey.texts(home))
        // the form left without a record made: the supplier home closes
        shadowOf(home).receiveResult(form.intent, Activity.RESULT_CANCELED, null)
        assertTrue(home.isFinishing)
    }

    @Test
    fun anEmptyReplyIsRefused() {
        val home = home()
        menu(home, "评价管理")
        val manage = Journey.next(home, EvaluateManageActivity::class.java)
        Journey.shows(manage, "【五星】米很香")
        views(manage.window.decorView, View::class.java).first { it.id == R.id.reply_tv && it.isShown }.performClick()
        Thread.sleep(400)
        Journey.idle()
        val replies = { TestBackend.server.asked.filterKeys { it.endsWith("addCommentReply.do") }.values.sum() }
        val asked = replies()
        shadowOf(Journey.app).latestPopupWindow.contentView.findViewById<View>(R.id.send_discuss_btn).performClick()
        Journey.idle(500)
        Journey.toast("请输入评论内容")
        assertEquals(asked, replies())
        assertTrue("【五星】米很香" in Journey.texts(manage))
    }
}
