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
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.Journey
import app.TestBackend
import app.evaluate.ui.SupplyLogFragment
import app.evaluate.ui.TreatyDetailFragment
import app.dialog.edit.PasswordDialogFragment
import androidx.test.platform.app.InstrumentationRegistry
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.shopcart.ui.health.activity.HealthPrefeManageActivity
import com.quatetix.shopcart.ui.order.activity.OrderPayActivity
import com.quatetix.square.R
import com.quatetix.square.ui.activity.subsidy.OutflowDetailActivity
import com.quatetix.square.ui.activity.subsidy.SubsidyBalanceActivity
import com.quatetix.square.ui.activity.supply.freight.ExpressCompanyActivity
import com.quatetix.square.ui.activity.supply.goods.AddGoodsActivity
import com.quatetix.square.ui.activity.supply.goods.ClassifyActivity
import com.quatetix.square.ui.activity.supply.goods.DescribeActivity
import com.quatetix.square.ui.activity.supply.goods.FreightActivity
import com.quatetix.square.ui.activity.supply.goods.NewSettingPriceActivity
import com.quatetix.square.ui.activity.supply.goods.RelevancyActivity
import com.quatetix.square.ui.activity.supply.goods.SelectActivityRuleActivity
import com.quatetix.square.ui.activity.supply.goods.TitleActivity
import com.quatetix.square.ui.activity.supply.invoice.ApplyInvoiceActivity
import com.quatetix.square.ui.activity.supply.invoice.InvoiceListActivity
import com.quatetix.square.ui.activity.supply.invoice.InvoiceShowDetailsActivity
import com.quatetix.square.ui.activity.supply.treaty.AuditParticipatorActivity
import com.quatetix.square.ui.activity.supply.treaty.InfoTreatyActivity
import com.quatetix.square.ui.activity.supply.treaty.InfoTreatyManageActivity
import com.quatetix.square.ui.activity.supply.treaty.OrderDetailActivity
import com.quatetix.square.ui.activity.supply.treaty.OrderManageActivity
import com.quatetix.square.ui.activity.supply.treaty.PassedIdentityAuditActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyDetailActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyManageActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyRefundActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyServiceActivity
import com.quatetix.square.ui.activity.voucher.GiveVoucherActivity
import com.quatetix.square.ui.activity.voucher.VoucherManageActivity
import com.quatetix.square.widget.SingleLineInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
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
        // the row is bound hidden: the roles come from the member that UserService (an IntentService, which Robolectric
        // does not run) stores, so the test clicks the bound row
        assertTrue(Journey.until { centre.view?.findViewById<View>(com.quatetix.system.R.id.atv_supply_join) != null })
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
        assertTrue(Journey.texts(home).containsAll(listOf("800.00", "发布智能合约", "信息合约管理", "订单管理")))
        // the 置换余额 (the data file's 200.00 as this run's refunds left it), as the refund form shows it
        val exchange = home.findViewById<android.widget.TextView>(R.id.replacement_balance).text.toString()
        assertEquals(form(home, R.id.refund_btn, "可退款余额：").second, exchange.toDouble(), 0.001)
    }

    /** A goods item published through the form's steps is found in the saved contracts. */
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
            // the sale price keyed after the cost: "." (the first key of ".5") is no number yet, then 30 − 20 is the row's integral
            type(page.findViewById(R.id.cost_price), "20")
            type(page.findViewById(R.id.sell_price), ".")
            type(page.findViewById(R.id.sell_price), "30")
            assertEquals(listOf("权益凭证积分：", "10.00"), Journey.texts(page.findViewById<View>(R.id.ll_integral)))
            type(page.findViewById(R.id.market_price), "40")
            type(page.findViewById(R.id.goods_inventory), "50")
            type(page.findViewById(R.id.goods_weight), "1")
            price.findViewById<View>(R.id.confirm_btn).performClick()
        }
        form.findViewById<View>(R.id.freight_layout).performClick()
        step(form, FreightActivity::class.java) {
            views(it.findViewById(R.id.group), CheckBox::class.java)[0].performClick()
            it.findViewById<View>(R.id.confirm_btn).performClick()
        }
        form.findViewById<View>(R.id.relevancy_layout).performClick()
        step(form, RelevancyActivity::class.java) {
            it.findViewById<EditText>(R.id.search_et).setText("木耳")
            assertTrue(Journey.until { Journey.texts(it).let { t -> "东北黑木耳" in t && "五常大米" !in t } })
            Journey.click(it, "东北黑木耳")
        }
        form.findViewById<View>(R.id.rule_layout).performClick()
        step(form, SelectActivityRuleActivity::class.java) {
            Journey.click(it, "订货满300元补助20元")
            it.findViewById<View>(R.id.confirm_btn).performClick()
        }
        assertTrue(Journey.texts(form).containsAll(listOf("高山小米", "1张图片", "1个商品，库存50", "物流发货", "东北黑木耳", "已选择")))
        form.findViewById<View>(R.id.submit_btn).performClick()
        Journey.until { form.isFinishing }

        menu(home, "智能合约管理")
        val manage = Journey.next(home, TreatyManageActivity::class.java)
        manage.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 2
        assertTrue(Journey.until { "高山小米" in Journey.texts(manage) })
        assertTrue(Journey.texts(manage).containsAll(listOf("自定义合约", "库存：50.00", "修改", "提交审核")))
        // sent for audit, the saved goods awaits it (已提交) when the list is read again
        var saved: View = shown(manage.window.decorView, "高山小米")
        while (saved.parent !is RecyclerView) saved = saved.parent as View
        saved.findViewById<View>(R.id.add_inventory).performClick()
        Journey.toast("提交审核成功")

        // The audited goods published with the wallet password are listed as published under their names
        manage.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 1
        for (name in listOf("有机黑米", "富硒大米")) {
            assertTrue(Journey.until { name in Journey.texts(manage) })
            var row: View = shown(manage.window.decorView, name)
            while (row.parent !is RecyclerView) row = row.parent as View
            row.findViewById<View>(R.id.add_inventory).performClick()
            val password = ShadowDialog.getLatestDialog()
            password.findViewById<EditText>(R.id.inventory_edit).setText("123456")
            password.findViewById<View>(R.id.treaty_btn).performClick()
            assertTrue(Journey.until { name !in Journey.texts(manage) })
        }
        menu(home, "智能合约管理")
        val again = Journey.next(home, TreatyManageActivity::class.java)
        val published = again.supportFragmentManager.fragments.first { it.arguments?.getInt("FLAG") == 0 }
        assertTrue(Journey.until { Journey.texts(published.requireView()).containsAll(listOf("有机黑米", "库存：30.00", "富硒大米", "库存：45.00")) })
        again.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = 2
        val awaiting = again.supportFragmentManager.fragments.first { it.arguments?.getInt("FLAG") == 2 }
        assertTrue(Journey.until { Journey.texts(awaiting.requireView()).containsAll(listOf("高山小米", "已提交")) })
    }

    /** The enterprise's real-name result, then its material settings; the authentication form sent (opened as the square's menu opens it), its bank on the refund screen. */
    @Test
    fun supplierSeesItsIdentityAndMaterial() {
        val home = home()
        menu(home, "实名认证")
        Journey.shows(Journey.next(home, PassedIdentityAuditActivity::class.java), "企业实名认证", "企业名称", "工商银行")
        menu(home, "商品材料")
        val material = Journey.next(home, MaterialSettingActivity::class.java)
        assertTrue(Journey.until { material.findViewById<EditText>(R.id.shop_name_et).text.toString() == "王氏供应" })
        home.startActivity(Intent(home, AuthenticateActivity::class.java))
        step(home, AuthenticateActivity::class.java) { form ->
            shadowOf(Journey.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val uploads = { TestBackend.server.asked.filterKeys { it.endsWith("uploadFiles.do") }.values.sum() }
            val before = uploads()
            form.findViewById<View>(R.id.legal_picture).performClick()
            Journey.idle()
            val file = File.createTempFile("legal", ".png").apply { writeBytes(ByteArray(64) { b -> b.toByte() }) }
            shadowOf(form).receiveResult(shadowOf(form).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            assertTrue(Journey.until { uploads() > before })
            Journey.idle(1000) // the answer (the picture's URL) reaches the form
            val fields = views(form.window.decorView, SingleLineInputView::class.java)
            mapOf("realName" to "王氏贸易有限公司", "bankName" to "建设银行", "account" to "6217000099998888", "linkman_name" to "王经理")
                .forEach { (name, text) -> fields.first { it.getParamName() == name }.setContent(text) }
            type(form.findViewById(R.id.verification_code_et), "123456")
            form.findViewById<View>(R.id.affirm_submit_btn).performClick()
        }
        Journey.idle(1000) // a screen opens again only a second after it last opened
        home.findViewById<View>(R.id.refund_btn).performClick()
        Journey.shows(Journey.next(home, TreatyRefundActivity::class.java), "王氏贸易有限公司", "6217000099998888", "建设银行")
    }

    /** The exchange contract's income in the contract detail. */
    @Test
    fun contractDetailShowsTheIncome() {
        val home = home()
        menu(home, "合约详情")
        // the income of the window asked for: a picked February
        val detail = Journey.next(home, TreatyDetailActivity::class.java)
        val income = detail.supportFragmentManager.fragments.first { it is TreatyDetailFragment }.requireView()
        Journey.pickTime(income.findViewById(R.id.start_time_layout), "2026-02-01 00:00:00")
        Journey.pickTime(income.findViewById(R.id.end_time_layout), "2026-02-28 23:59:59")
        income.findViewById<View>(R.id.query_btn).performClick()
        Journey.shows(detail, "置换收入", "金额：200.0")
    }

    /** The information contracts' 全部 tab lists them whatever their status; the form's fields take typed text, the points to deduct come from count and points. */
    @Test
    fun infoContractFormTakesTypedText() {
        val home = home()
        menu(home, "信息合约管理")
        Journey.shows(Journey.next(home, InfoTreatyManageActivity::class.java), "晒单有礼")
        menu(home, "发布信息合约")
        val form = Journey.next(home, InfoTreatyActivity::class.java)
        type(form.findViewById(R.id.info_treaty_name), "试吃反馈")
        type(form.findViewById(R.id.info_treaty_num), "3")
        // a lone decimal point, as typing "0.5" starts, leaves the points to deduct unknown
        type(form.findViewById(R.id.info_treaty_integral), ".")
        assertTrue(Journey.texts(form).any { "需要扣除 ？个" in it })
        type(form.findViewById(R.id.info_treaty_integral), "2.5")
        assertTrue(Journey.until { Journey.texts(form).any { "需要扣除7.50个权益凭证积分" in it } })
    }

    /** The form the home's [button] opens, once it shows the balance after [hint], and that balance. */
    private fun form(home: Activity, button: Int, hint: String): Pair<TreatyRefundActivity, Double> {
        Journey.idle(1000) // a screen opens again only a second after it last opened
        home.findViewById<View>(button).performClick()
        val form = Journey.next(home, TreatyRefundActivity::class.java)
        assertTrue(Journey.until { Journey.texts(form).any { it.startsWith(hint) } })
        return form to Journey.texts(form).first { it.startsWith(hint) }.removePrefix(hint).removeSuffix("元").toDouble()
    }

    /**
     * A withdrawal (the home's [button] that opens the form showing the balance after [hint]) of [amount], refused
     * with a wrong pay password, then made with the member's: opened again, the form shows that balance less [amount].
     */
    private fun withdraw(home: Activity, button: Int, hint: String, amount: String) {
        val (form, balance) = form(home, button, hint)
        // a lone decimal point first, as typing ".5" starts
        type(form.findViewById(R.id.refund_money_et), ".")
        type(form.findViewById(R.id.refund_money_et), amount)
        ShadowToast.reset()
        for (typed in listOf("654321", "123456")) {
            form.findViewById<View>(R.id.affirm_submit_btn).performClick()
            password(form, typed)
        }
        assertEquals(balance - amount.toDouble(), form(home, button, hint).second, 0.001)
    }

    /** Enters [typed] in the pay-password dialog that [screen] opens: the member's (123456) closes the screen, another is refused. */
    private fun password(screen: FragmentActivity, typed: String = "123456") {
        assertTrue(Journey.until { screen.supportFragmentManager.fragments.any { it is PasswordDialogFragment } })
        val dialog = screen.supportFragmentManager.fragments.first { it is PasswordDialogFragment }.requireView()
        dialog.findViewById<EditText>(R.id.aed_psw).setText(typed)
        dialog.findViewById<View>(R.id.bt_finish).performClick()
        if (typed == "123456") assertTrue(Journey.until { screen.isFinishing }) else Journey.toast("支付密码错误")
    }

    /** A withdrawal, a 置换 recharge and a refund of the 置换余额, each listed under the supplier's business; a withdrawal opens its own detail. */
    @Test
    fun withdrawalRechargeAndRefundAreListed() {
        val home = home()
        withdraw(home, R.id.withdraw_deposit_btn, "可提现余额：", "200")
        // the 置换合约 account (type 4) refunds any amount of its 置换余额
        withdraw(home, R.id.refund_btn, "可退款余额：", "150")
        home.findViewById<View>(R.id.recharge_btn).performClick()
        val recharge = Journey.next(home, TreatyServiceActivity::class.java)
        type(recharge.findViewById(R.id.repl_amount_et), "100")
        recharge.findViewById<CheckBox>(R.id.treaty_cb).isChecked = true
        recharge.findViewById<View>(R.id.affirm_btn).performClick()
        assertTrue(Journey.until { recharge.isFinishing })
        // paid from the settlement account, it raises the 置换 account by the amount entered and leaves the balance account
        val pay = Journey.next(recharge, OrderPayActivity::class.java)
        fun row(name: String) = Journey.texts(pay).first { it.startsWith("$name ") }
        Journey.shows(pay, "¥100.00")
        val (balance, exchange) = listOf("余额账户", "置换合约账户").map { row(it).substringAfter(" ").toDouble() }
        Journey.click(pay, row("业务结算账户"))
        pay.findViewById<View>(R.id.tv_confirm_pay).performClick()
        password(pay)
        Journey.drain(home) // the pay result it opened
        Journey.idle(1000)
        home.findViewById<View>(R.id.recharge_manage).performClick()
        Journey.shows(Journey.next(home, WithdrawRechargeRefundActivity::class.java), "100.00")
        Journey.idle(1000)
        home.findViewById<View>(R.id.withdraw_deposit_manage).performClick()
        val withdrawals = Journey.next(home, WithdrawRechargeRefundActivity::class.java)
        Journey.shows(withdrawals, "300.00", "200.00")
        Journey.click(withdrawals, "200.00")
        val detail = Journey.next(withdrawals, RechargeOrderDetailActivity::class.java)
        Journey.shows(detail, "200.00")
        assertTrue("W3001" !in Journey.texts(detail))
        Journey.idle(1000)
        home.findViewById<View>(R.id.refund_manage).performClick()
        val refunds = Journey.next(home, WithdrawRechargeRefundActivity::class.java)
        Journey.shows(refunds, "150.00")
        assertTrue("200.00" !in Journey.texts(refunds))
        val again = home()
        assertEquals(exchange + 100, again.findViewById<TextView>(R.id.replacement_balance).text.toString().toDouble(), 0.001)
        assertEquals(balance, again.findViewById<TextView>(R.id.balance_account).text.toString().toDouble(), 0.001)
    }

    /** Two return addresses added through the supplier's form, listed when the form closes. */
    @Test
    fun returnAddressesAreAddedAndListed() {
        val home = home()
        menu(home, "退货地址管理")
        val manage = Journey.next(home, ReturnAddManActivity::class.java)
        for ((name, phone) in listOf("李退货" to "13900001111", "周仓库" to "13900002222")) {
            Journey.idle(1000) // a screen opens again only a second after it last opened
            manage.findViewById<View>(R.id.atv_add_address).performClick()
            val add = Journey.next(manage, AddAddressActivity::class.java)
            type(add.findViewById(R.id.aet_egg), name)
            type(add.findViewById(R.id.aet_egg_psw), phone)
            type(add.findViewById(R.id.aet_detail_area), "仓储路9号")
            add.findViewById<View>(R.id.ll_area).performClick()
            Journey.idle()
            views(ShadowDialog.getLatestDialog().window!!.decorView, android.widget.TextView::class.java).first { it.text.toString() == "确定" }.performClick()
            add.findViewById<View>(R.id.acb_save).performClick()
            assertTrue(Journey.until { add.isFinishing })
            // back on the list
            InstrumentationRegistry.getInstrumentation().callActivityOnRestart(manage)
        }
        Journey.shows(manage, "李退货", "13900001111", "周仓库", "13900002222")
    }

    /** A buyer's order of the supplier's goods, listed, opened and shipped with the express company picked. */
    @Test
    fun supplierOpensAnOrder() {
        val home = home()
        menu(home, "订单管理")
        val orders = Journey.next(home, OrderManageActivity::class.java)
        Journey.shows(orders, "待发货", "高山小米")
        // the search icon: the words typed list the supplier's orders whose goods they name (SO3051, not SO3052)
        shadowOf(orders).clickMenuItem(R.id.search)
        val search = Journey.next(orders, com.quatetix.square.ui.activity.supply.treaty.ContractOrderSearchActivity::class.java)
        Journey.shows(search, "高山小米")
        search.findViewById<com.quatetix.common.widget.view.search.SearchView>(R.id.searchView).search.run { setText("稻花香"); onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) }
        assertTrue(Journey.texts(search).toString(), Journey.until { Journey.texts(search).let { "五常稻花香米" in it && "五常黑木耳" !in it && "高山小米" !in it } })
        Journey.click(orders, "高山小米")
        val detail = Journey.next(orders, OrderDetailActivity::class.java)
        Journey.shows(detail, "订单编号：SO3001", "待发货", "张三 13800000000", "北京市北京市东城区长安街1号")
        Journey.click(detail, "订单发货")
        step(detail, ExpressCompanyActivity::class.java) { Journey.click(it, "顺丰速运") }
        Journey.shows(detail, "已发货")
    }

    /** A buyer's evaluation answered leaves the list of those to answer. */
    @Test
    fun supplierRepliesToAnEvaluation() {
        val home = home()
        menu(home, "评价管理")
        val manage = Journey.next(home, EvaluateManageActivity::class.java)
        Journey.shows(manage, "【五星】米很香", "累计收到 2 次评价")
        replyOf(manage, "【五星】米很香").performClick()
        Thread.sleep(400) // the popup's keyboard timer, a thread of its own, takes the input manager
        Journey.idle()
        val popup = shadowOf(Journey.app).latestPopupWindow.contentView
        popup.findViewById<EditText>(R.id.discuss_et).setText("谢谢惠顾")
        popup.findViewById<View>(R.id.send_discuss_btn).performClick()
        assertTrue(Journey.until { "【五星】米很香" !in Journey.texts(manage) })
        menu(home, "评价管理")
        Journey.shows(Journey.next(home, EvaluateManageActivity::class.java), "【五星】米很香", "已回复", "[回复] 谢谢惠顾")
    }

    /** Participants' completions audited (the screen has no caller in the app: opened as its intent names it), one passed, one refused with a reason. */
    @Test
    fun supplierAuditsParticipants() {
        val home = home()
        home.startActivity(Intent(home, AuditParticipatorActivity::class.java).putExtra("id", "RC3001"))
        val pass = Journey.next(home, AuditParticipatorActivity::class.java)
        Journey.shows(pass, "已晒单，请审核", "2026-02-06 10:00:00")
        pass.findViewById<View>(R.id.pass_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.succeed_tv).performClick()
        assertTrue(Journey.until { pass.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(pass).resultCode)
        Journey.idle(1000) // the app drops a second start of a screen within a second of the first
        home.startActivity(Intent(home, AuditParticipatorActivity::class.java).putExtra("id", "RC3002"))
        val refuse = Journey.next(home, AuditParticipatorActivity::class.java)
        Journey.shows(refuse, "图片已上传")
        refuse.findViewById<View>(R.id.no_pass_btn).performClick()
        val reason = ShadowDialog.getLatestDialog()
        reason.findViewById<EditText>(R.id.refusal_reasons).setText("图片不清晰")
        reason.findViewById<View>(R.id.confirm_btn).performClick()
        assertTrue(Journey.until { refuse.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(refuse).resultCode)
    }

    /** The balances and the contract account's log. */
    @Test
    fun supplierReadsItsAccountLog() {
        val home = home()
        // the settlement account's balance (the data file's 500.00 as this run's withdrawals left it), as the withdrawal form shows it
        val settlement = form(home, R.id.withdraw_deposit_btn, "可提现余额：").second
        Journey.idle(1000) // a screen opens again only a second after it last opened
        home.findViewById<View>(R.id.balance_account_tv).performClick()
        // the log of the window asked for: a picked February
        val log = Journey.next(home, AccountLogActivity::class.java)
        // its pages are the two accounts the header shows, and their tabs say so
        assertEquals(listOf("账户金额", "结算账户"), Journey.texts(log.findViewById<View>(R.id.tab_layout)))
        val page = log.supportFragmentManager.fragments.first { it is SupplyLogFragment }.requireView()
        Journey.pickTime(page.findViewById(R.id.begin_time_layout), "2026-02-01 00:00:00")
        Journey.pickTime(page.findViewById(R.id.end_time_layout), "2026-02-28 23:59:59")
        page.findViewById<View>(R.id.supply_query_btn).performClick()
        Journey.shows(log, "￥800.00", "￥%.2f".format(settlement), "合约充值")
    }

    /** Withdrawals to invoice in the service-fee invoice list, each with its transfer time; an invoiced one is no longer offered. */
    @Test
    fun withdrawalsToInvoiceAreListed() {
        val home = home()
        // at least 100 each (TreatyRefundActivity); the settlement account (500.00) also pays this run's 200 withdrawal and 100 recharge
        withdraw(home, R.id.withdraw_deposit_btn, "可提现余额：", "100")
        withdraw(home, R.id.withdraw_deposit_btn, "可提现余额：", "100")
        menu(home, "服务费发票")
        val list = Journey.next(home, InvoiceListActivity::class.java)
        Journey.shows(list, "3.00")
        // every withdrawal offered (the backend's, this run's) counted, each with its transfer time
        val offered = { screen: Activity -> Journey.texts(screen).count { "成功提现" in it } }
        val time = Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} 成功提现")
        assertTrue(Journey.texts(list).toString(), Journey.texts(list).count { time.matches(it.removeSuffix("100.00元")) } >= 2)
        val count = offered(list)
        Journey.shows(list, "总共${count}笔提现可申请发票")
        Journey.click(list, "2026-02-03 成功提现300.00元")
        Journey.shows(Journey.next(list, InvoiceShowDetailsActivity::class.java), "申请时间：2026-02-02 15:00:00")
        // 全选 ticks every row's box; a second click clears them again
        val boxes = { views(list.window.decorView, CheckBox::class.java).filter { it.id == R.id.invoice_item_cb } }
        list.findViewById<View>(R.id.invoice_cb).performClick()
        assertTrue(Journey.until { boxes().isNotEmpty() && boxes().all { it.isChecked } })
        list.findViewById<View>(R.id.invoice_cb).performClick()
        assertTrue(Journey.until { boxes().none { it.isChecked } })
        // the withdrawal invoiced: the application among the invoice records
        views(list.window.decorView, View::class.java).first { it.id == R.id.invoice_item_cb }.performClick()
        list.findViewById<View>(R.id.open_invoice).performClick()
        val apply = Journey.next(list, ApplyInvoiceActivity::class.java)
        Journey.shows(apply, "王氏贸易有限公司")
        val fields = views(apply.window.decorView, SingleLineInputView::class.java)
        fields.first { it.getParamName() == "invoiceTaxNumber" }.setContent("91110108MA01ABCD2X")
        // the remark is optional (its hint: 选填) and left empty; a paper invoice is tried first and refused for its phone
        apply.findViewById<View>(R.id.select_paper).performClick()
        val paper = views(apply.window.decorView, SingleLineInputView::class.java)
        paper.first { it.getParamName() == "consignee" }.setContent("王经理")
        paper.first { it.getParamName() == "invoiceMemberPhone" }.setContent("123")
        paper.first { it.getParamName() == "companyAddress" }.setContent("长安街1号")
        views(apply.window.decorView, com.quatetix.square.widget.SingleIntentView::class.java).first().setContent("北京市 北京市 东城区")
        ShadowToast.reset()
        apply.findViewById<View>(R.id.affirm_btn).performClick()
        Journey.toast("请填写正确的联系电话")
        // then the electronic one is sent, without the paper invoice's delivery fields
        apply.findViewById<View>(R.id.select_electronic).performClick()
        views(apply.window.decorView, SingleLineInputView::class.java).first { it.getParamName() == "invoiceEmail" }.setContent("wang@shop.cn")
        apply.findViewById<View>(R.id.affirm_btn).performClick()
        assertTrue(Journey.until { apply.isFinishing })
        val sent = TestBackend.server.bodies.filterKeys { it.endsWith("createInvoiceByBusiness.do") }.values.flatten().last()
        assertTrue(sent.toString(), listOf("consignee", "invoiceMemberPhone", "companyAddress").none { sent.has(it) })
        val after = Journey.next(apply, InvoiceListActivity::class.java)
        Journey.shows(after, "发票抬头：王氏贸易有限公司", "电子发票", "未审核", "总共${count - 1}笔提现可申请发票")
        assertTrue("2026-02-03 成功提现300.00元" !in Journey.texts(after) && offered(after) == count - 1)
    }

    /** The view showing [text] under [root]. */
    private fun shown(root: View, text: String): View =
        views(root, android.widget.TextView::class.java).first { it.text.toString() == text && it.isShown }

    /** The health agent (M0004) gives a port member a voucher from its health-preference management's voucher menu. */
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

    /** The subsidy outflow and the subsidy balance, from the square's own menu screen (no screen of the app starts it). */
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

    /** A member without a supplier record (M0002) applies as an individual; 审核状态 shows the application awaiting audit. */
    @Test
    fun aNewSupplierApplicationAwaitsAudit() {
        val home = enter("login-M0002")
        step(home, MaterialSettingActivity::class.java) { form ->
            val root = form.window.decorView
            shadowOf(Journey.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            for (image in listOf(R.id.supply_image, R.id.id_card_front, R.id.id_card_reverse)) {
                Journey.idle(1000) // the picker opens again only a second after it last opened
                form.findViewById<View>(image).performClick()
                Journey.idle()
                val file = File.createTempFile("material", ".png").apply { writeBytes(ByteArray(64) { b -> b.toByte() }) }
                shadowOf(form).receiveResult(shadowOf(form).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            }
            assertTrue(Journey.until { TestBackend.server.asked.filterKeys { it.endsWith("uploadFiles.do") }.values.sum() >= 3 })
            fun input(label: String, text: String) = type(views(shown(root, label).parent as View, EditText::class.java).first(), text)
            fun pick(view: View) {
                view.performClick()
                Journey.idle()
                // the picker shown (an upload's loading dialog may come later): the date picker's own layout confirms with atv_sure, the others with 确定
                val sure = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { d ->
                    d.findViewById<View>(R.id.atv_sure) ?: views(d.window!!.decorView, android.widget.TextView::class.java).firstOrNull { it.text.toString() == "确定" }
                }.last()
                sure.performClick()
            }
            type(form.findViewById(R.id.shop_name_et), "周氏果园")
            input("推荐人编号", "M0003")
            input("身份证号", "110101199003071234")
            pick(form.findViewById(R.id.id_card_begin_time))
            pick(form.findViewById(R.id.id_card_end_time))
            type(form.findViewById(R.id.et_shop_service_day), "15")
            input("管理人电话", "13900002001")
            input("客服电话", "13900002002")
            pick(shown(root, "所在地区").parent as View)
            input("详细地址", "果园路6号")
            pick(shown(root, "所属行业").parent as View)
            input("备注信息", "新鲜水果")
            form.findViewById<View>(R.id.affirm_submit_btn).performClick()
        }
        Journey.shows(Journey.next(home, SupplyAuditActivity::class.java), "申请资料提交成功,等待管理员审核!")
    }

    @Test
    fun anEmptyReplyIsRefused() {
        val home = home()
        menu(home, "评价管理")
        val manage = Journey.next(home, EvaluateManageActivity::class.java)
        Journey.shows(manage, "【四星】包装很好")
        replyOf(manage, "【四星】包装很好").performClick()
        Thread.sleep(400)
        Journey.idle()
        val replies = { TestBackend.server.asked.filterKeys { it.endsWith("addCommentReply.do") }.values.sum() }
        val asked = replies()
        shadowOf(Journey.app).latestPopupWindow.contentView.findViewById<View>(R.id.send_discuss_btn).performClick()
        Journey.idle(500)
        Journey.toast("请输入评论内容")
        assertEquals(asked, replies())
        assertTrue("【四星】包装很好" in Journey.texts(manage))
    }

    /** The 回复 of the evaluation row showing [text]. */
    private fun replyOf(manage: Activity, text: String): View {
        var row: View = shown(manage.window.decorView, text)
        while (row.parent !is RecyclerView) row = row.parent as View
        return row.findViewById(R.id.reply_tv)
    }
}
