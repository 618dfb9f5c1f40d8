/*
 * Tests, under Robolectric, the health-preference zone reached from the home banner and an agent's
 * health-preference management reached from the member tab. manage() starts a signed-in shell with
 * a login code, runs the UserService that sign-in started so the member is stored, then opens the
 * management screen. Small helpers find a view by its exact text, the open spec dialog, and the
 * count a cart row shows. The tests cover ordering through spec dialogs into the cart, counting
 * page requests on TestBackend.server, the energy gift's confirm and pay flow, the address change,
 * and an unsigned agent's signing flow.
 */
package com.quatetix.shopcart.ui.health

import android.app.IntentService
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.Journey
import app.TestBackend
import com.ms.banner.Banner
import com.quatetix.common.room.server.UserService
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.activity.HealthOrderMainActivity
import com.quatetix.shopcart.ui.health.activity.AdvanceLogActivity
import com.quatetix.shopcart.ui.health.activity.GetEnergyActivity
import com.quatetix.shopcart.ui.health.activity.HealthAddressActivity
import com.quatetix.shopcart.ui.health.activity.HealthPrefeActivity
import com.quatetix.shopcart.ui.health.activity.MyAgentActivity
import com.quatetix.shopcart.ui.health.activity.SellManageActivity
import com.quatetix.shopcart.ui.health.activity.SigningActivity
import com.quatetix.shopcart.ui.health.activity.SigningContentActivity
import androidx.fragment.app.DialogFragment
import com.quatetix.shopcart.ui.health.activity.IndentActivity
import com.quatetix.shopcart.ui.health.activity.HealthPrefeManageActivity
import com.quatetix.shopcart.ui.health.activity.OrderRecoredActivity
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import com.quatetix.shopcart.ui.order.activity.ConfirmOrderActivity
import com.quatetix.shopcart.ui.order.activity.OrderPayActivity
import com.quatetix.shopcart.ui.order.wrapper.ConfimOrderWrapper
import com.quatetix.common.entity.shopcart.res.ConfirmOrderItem
import app.base.recycler.SupportListAdapter
import android.widget.EditText
import android.app.Activity
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** The health-preference zones from the home tab, and an agent's health-preference management. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class HealthPreferenceTest {

    @Test
    fun theHealthZoneShowsItsGoodsAndOpensOne() {
        val main = Journey.shell()
        // the home's zone banner: its page of the department store's health preference
        // (found again each time: the zones' answer binds the row anew)
        val pager = { main.findViewById<Banner>(com.quatetix.system.R.id.banner_advance).getChildAt(0) as ViewGroup }
        // Waits until the banner has at least one page, since the zones arrive after the home
        // loads.
        assertTrue(Journey.until { pager().childCount > 0 })
        pager().getChildAt(0).performClick()
        val zone = Journey.next(main, HealthPrefeActivity::class.java)
        Journey.shows(zone, "健康优选专区", "最新上架", "有机燕麦片", "养生保健")
        Journey.click(zone, "有机燕麦片")
        val goods = Journey.next(zone, GoodsDetailActivity::class.java)
        Journey.shows(goods, "有机燕麦片")
    }

    /** The agent (M0004) opens the management from the member centre's role menu. */
    private fun manage(loginCode: String = "login-M0004"): HealthPrefeManageActivity {
        val main = Journey.shell(loginCode)
        // Android runs the service the sign-in started: UserService stores the member the centre reads
        val save = generateSequence { shadowOf(Journey.app).nextStartedService }.first { it.component?.className == UserService::class.java.name }
        // The service is built and created, but its work is not run until onHandleIntent is
        // called.
        val service = Robolectric.buildIntentService(UserService::class.java, save).create().get()
        // onHandleIntent is protected on IntentService, so it is reached by reflection with access
        // opened.
        val handle = IntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java).apply { isAccessible = true }
        // Runs the handler on a separate thread and blocks on get() until it finishes, so the
        // member is stored before the member tab reads it; a failure comes back from get() wrapped
        // in an ExecutionException.
        Executors.newSingleThreadExecutor().submit { handle.invoke(service, save) }.get()
        Journey.tab(main, 3)
        Journey.drain(main)
        Journey.click(main, "健康优选管理")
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
        // Sums the request counts of every path ending with the category page endpoint.
        val pages = { TestBackend.server.asked.filterKeys { it.endsWith("getProductPageBySortId.do") }.values.sum() }
        val before = pages()
        Journey.click(manage, "我要订货")
        val order = Journey.next(manage, HealthOrderMainActivity::class.java)
        Journey.shows(order, "全部", "滋补养生")
        // the category's page asks for its goods once, and does not reload them again and again
        assertTrue(Journey.until { pages() > before })
        Journey.idle(500)
        val asked = pages()
        repeat(10) { Journey.idle() }
        assertEquals(asked, pages())
        // goods without specs: 确定 closes their empty spec dialog
        spec(order, "有机燕麦片", withSpecs = false).findViewById<View>(R.id.atv_sure).performClick()
        assertTrue(Journey.until { specDialog(order) == null })
        // 3 of 蜂蜜 and 2 of 宁夏枸杞 go to the order cart as chosen
        for ((goods, n) in listOf("蜂蜜" to 3, "宁夏枸杞" to 2)) {
            val dialog = spec(order, goods)
            // Each iv_add tap adds one; the cart is later expected to hold exactly n of each
            // goods.
            repeat(n) { dialog.findViewById<View>(R.id.iv_add).performClick() }
            dialog.findViewById<View>(R.id.atv_sure).performClick()
            Journey.toast("更新订货单成功")
            // Clears toasts so the next goods' 更新订货单成功 is checked on its own.
            ShadowToast.reset()
        }
        order.findViewById<View>(R.id.rl_order).performClick()
        val cart = Journey.next(order, IndentActivity::class.java)
        Journey.shows(cart, "结算")
        assertTrue(Journey.until { number(cart, "蜂蜜") == "3" && number(cart, "宁夏枸杞") == "2" })
    }

    /** The view under [root] that shows [text]. */
    private fun find(root: View, text: String): View? = if (root is TextView && root.text.toString() == text) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it), text) }.firstOrNull() }

    /** The spec dialog that a zone order screen shows, if any. */
    private fun specDialog(screen: HealthOrderMainActivity) = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }
        .firstOrNull { it.findViewById<View>(R.id.rv_specification) != null }

    /** 选规格 on the zone's row of [goods]: its spec dialog, once its spec rows have come [withSpecs]. */
    private fun spec(screen: HealthOrderMainActivity, goods: String, withSpecs: Boolean = true): View {
        assertTrue("$goods not in ${Journey.texts(screen)}", Journey.until { find(screen.window.decorView, goods) != null })
        var row = find(screen.window.decorView, goods)!!
        // Climbs from the goods' text to the row that holds its 选规格 button.
        while (row.findViewById<View>(R.id.tv_choice_spe) == null) row = row.parent as View
        row.findViewById<View>(R.id.tv_choice_spe).performClick()
        // With withSpecs the wait also needs iv_add, the sign that the spec rows have bound.
        assertTrue(Journey.until { specDialog(screen)?.let { !withSpecs || it.findViewById<View>(R.id.iv_add) != null } == true })
        Journey.idle(300)
        return specDialog(screen)!!
    }

    /** The number that the cart's row of [goods] shows. */
    private fun number(cart: IndentActivity, goods: String): String? {
        // Null while the goods are not shown yet, which keeps the cart check polling.
        var row = find(cart.window.decorView, goods) ?: return null
        while (row.findViewById<View>(R.id.text_number) == null) row = row.parent as View
        return row.findViewById<TextView>(R.id.text_number).text.toString()
    }

    @Test
    fun theInvestmentDepartmentIsRefusedToAnAgentOutsideIt() {
        val manage = manage()
        Journey.click(manage, "招商部管理")
        Journey.toast("暂无权限")
    }

    @Test
    fun anAgentSeesItsSalesAgentsEnergyAdvanceLogAndAddress() {
        val manage = manage()
        Journey.click(manage, "销售管理")
        val sales = Journey.next(manage, SellManageActivity::class.java)
        Journey.shows(sales, "收入日志", "发放记录")
        sales.findViewById<View>(R.id.tv_see_member).performClick()
        Journey.shows(Journey.next(sales, MyAgentActivity::class.java), "周九　　M1901", "￥100.0")
        Journey.click(manage, "天启活动")
        val energy = Journey.next(manage, GetEnergyActivity::class.java)
        Journey.shows(energy, "进行中", "能量礼盒", "蜂蜜")
        // the first gift not yet received (蜂蜜) goes to its order, sent to the agent's address
        Journey.click(energy, "立即领取")
        val confirm = Journey.next(energy, ConfirmOrderActivity::class.java)
        Journey.shows(confirm, "蜂蜜", "北京市北京市东城区和平里1号")
        // a goods row bound again to other goods leaves the first goods' remark as it was
        val rows = confirm.findViewById<RecyclerView>(R.id.rv_goods_info)
        val goods = rows.adapter as SupportListAdapter
        // The remark is read from the first goods' product before the holder is bound again.
        val first = (goods.items[0] as ConfimOrderWrapper.HealthProductVisitable).product
        val remark = first.remark
        // A new holder is bound to the first item, then rebound to a fresh item whose remark is
        // set; the first product's remark must not change.
        goods.createViewHolder(rows, ConfimOrderWrapper.TYPE_HEALTH_PRODUCT).run {
            goods.bindViewHolder(this, 0)
            bind(ConfimOrderWrapper.HealthProductVisitable(ConfirmOrderItem().apply { setRemark("放门口") }))
        }
        assertEquals(remark, first.remark)
        confirm.findViewById<View>(R.id.tv_pay).performClick()
        val pay = Journey.next(confirm, OrderPayActivity::class.java)
        assertTrue(Journey.until { Journey.texts(pay).any { it.startsWith("健康代金券") } })
        // Picks the first payment option whose text starts with 健康代金券.
        Journey.click(pay, Journey.texts(pay).first { it.startsWith("健康代金券") })
        pay.findViewById<View>(R.id.tv_confirm_pay).performClick()
        // paid: the gifts received, the energy zone's orders only
        val received = Journey.next(pay, OrderRecoredActivity::class.java)
        Journey.shows(received, "领取记录", "蜂蜜")
        // The received-gift records list the energy zone's orders only, so the ordinary order must
        // not show.
        assertTrue(Journey.texts(received).none { "OD4001" in it })
        // Returns the confirm screen's result to the energy screen, which then marks the gift as
        // received.
        shadowOf(energy).receiveResult(confirm.intent, Activity.RESULT_OK, null)
        fun button(goods: String): String? {
            var row = find(energy.window.decorView, goods) ?: return null
            while (row.findViewById<View>(R.id.btn_immediately_receive) == null) row = row.parent as View
            return row.findViewById<TextView>(R.id.btn_immediately_receive).text.toString()
        }
        // Waits until the gift's button reads 已领取.
        assertTrue(Journey.until { button("蜂蜜") == "已领取" })
        Journey.click(manage, "预付款记录 查看")
        Journey.shows(Journey.next(manage, AdvanceLogActivity::class.java), "500.00", "已到账")
        Journey.click(manage, "修改")
        val address = Journey.next(manage, HealthAddressActivity::class.java)
        Journey.shows(address, "修改信息", "孙七", "系统提示：您的账号已绑定手机137***0004，继续操作将替换")
        address.findViewById<EditText>(R.id.et_code).setText("123456")
        address.findViewById<View>(R.id.tv_save).performClick()
        Journey.toast("收货地址信息修改成功")
    }

    @Test
    fun anAgentWhoHasNotSignedIsLedToTheAgreementAndItsForm() {
        // This login code signs in an agent who has not signed, so the management screen opens
        // with the signing tip.
        val manage = manage("login-M1901")
        val tip = { manage.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog?.window?.decorView }
        assertTrue(Journey.until { tip()?.let { "去签约" in Journey.texts(it) } == true })
        tip()!!.findViewById<View>(R.id.atv_destroy).performClick()
        val agreement = Journey.next(manage, SigningContentActivity::class.java)
        Journey.click(agreement, "同意并签署")
        val form = Journey.next(agreement, SigningActivity::class.java)
        // An empty form is refused, starting with the missing real name.
        Journey.click(form, "提交")
        Journey.toast("请输入真实姓名")
        // signed: the agreement and the management come back, which then asks no more to sign
        form.findViewById<EditText>(R.id.et_name).setText("周九")
        form.findViewById<EditText>(R.id.et_idcard).setText("110101199003071234")
        form.findViewById<TextView>(R.id.tv_address).text = "北京市 北京市 东城区"
        form.findViewById<EditText>(R.id.et_detail_address).setText("和平里2号")
        val pad = form.findViewById<View>(R.id.sv_handwritten_signature)
        // A down and a move event draw one stroke on the signature pad.
        pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60f, 40f, 0))
        // the button takes one click a second
        Thread.sleep(1000)
        Journey.click(form, "提交")
        Journey.toast("签署协议成功")
        // Results go back up the chain in order, first from the form to the agreement and then
        // from the agreement to the management screen.
        shadowOf(agreement).receiveResult(Intent(agreement, SigningActivity::class.java), Activity.RESULT_OK, null)
        shadowOf(manage).receiveResult(Intent(manage, SigningContentActivity::class.java), Activity.RESULT_OK, null)
        // Collects the texts of every showing dialog fragment on the management screen.
        val shown = { manage.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }.flatMap { Journey.texts(it.dialog!!.window!!.decorView) } }
        assertTrue(Journey.until { "签署协议审核中..." in shown() })
        // After signing, the tip reports the review in progress, and 去签约 is no longer shown.
        assertTrue("去签约" !in shown())
    }
}
