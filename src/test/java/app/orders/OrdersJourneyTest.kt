package app.orders

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.Journey
import com.quatetix.centre.ui.order.CentreOrderActivity
import com.quatetix.centre.ui.order.RefundFlowRecordActivity
import com.quatetix.centre.ui.order.detail.OrderDetailWaitRefundActivity
import com.quatetix.centre.ui.order.detail.OrderWaitEvaluateDetailActivity
import com.quatetix.centre.ui.order.detail.OrderWaitPayDetailActivity
import com.quatetix.centre.ui.order.detail.OrderWaitSureDetailActivity
import com.quatetix.centre.ui.order.evaluation.EvaluationListActivity
import com.quatetix.centre.ui.order.evaluation.publish.MultiPublishEvaluationActivity
import com.quatetix.centre.ui.order.refundservice.ApplyRefundProductActivity
import com.quatetix.centre.ui.order.refundservice.SelectServiceTypeListActivity
import com.quatetix.centre.ui.order.refundservice.refund.ApplyRefundActivity
import com.quatetix.centre.ui.order.refundservice.refund.FillLogisticsActivity
import com.quatetix.common.ui.LogisticsActivity
import com.quatetix.shopcart.ui.health.activity.IndentActivity
import com.quatetix.shopcart.ui.order.activity.ConfirmOrderActivity
import com.quatetix.shopcart.ui.order.activity.OrderPayActivity
import com.quatetix.shopcart.ui.order.activity.OrderPayResultActivity
import com.quatetix.shopcart.ui.order.activity.SelectExpressActivity
import com.quatetix.system.R
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The order jobs (J17-J22) from the shell, against the stand-in's orders of member M0001: one
 * shipped (OR0001 保温杯, OR0005 蜂蜜), one paid (OR0002 蜂蜜), one received (OR0003 有机燕麦片) and
 * one in after-sale whose return the shop accepted (OR0004 保温杯, refund RT0001).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class OrdersJourneyTest {

    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun root(screen: Any): View = if (screen is Activity) screen.window.decorView else screen as View

    /** Clicks the view that shows [text], or the nearest parent that takes clicks. */
    private fun click(screen: Any, text: String) {
        assertTrue("$text not shown: ${Journey.texts(root(screen))}", Journey.until { find(root(screen), text) != null })
        var v: View? = find(root(screen), text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        Journey.idle(300)
    }

    /** Clicks [button] in the row that shows [row]. */
    private fun clickIn(screen: Any, row: String, button: String) {
        assertTrue("$row not shown: ${Journey.texts(root(screen))}", Journey.until { find(root(screen), row) != null })
        var v: View? = find(root(screen), row)
        while (v != null && find(v, button) == null) v = v.parent as? View
        click(find(v!!, button)!!, button)
    }

    private fun shows(screen: Any, vararg texts: String) =
        assertTrue("${texts.toList()} not all in ${Journey.texts(root(screen))}",
            Journey.until { Journey.texts(root(screen)).let { shown -> texts.all { t -> shown.any { it.contains(t) } } } })

    /** The balance account's row of the pay screen (the balance is what earlier tests left). */
    private fun balance(pay: Activity) = Journey.texts(pay).first { it.startsWith("余额账户") }

    /** The view of the dialog of class [cls] that [activity] shows. */
    private fun dialog(activity: FragmentActivity, cls: Class<out DialogFragment>): View {
        assertTrue(Journey.until { activity.supportFragmentManager.fragments.any { cls.isInstance(it) } })
        return (activity.supportFragmentManager.fragments.first { cls.isInstance(it) } as DialogFragment).dialog!!.window!!.decorView
    }

    /** The member centre's order grid entry [label], opening My orders on its tab. */
    private fun myOrders(label: String): CentreOrderActivity {
        val main = Journey.shell()
        Journey.tab(main, 3)
        Journey.drain(main)
        Journey.click(main, label)
        return Journey.next(main, CentreOrderActivity::class.java)
    }

    @Test
    fun j17j18BuyNowConfirmWithAnExpressPayByBalanceAndTheOrderWaitsToBeSent() {
        val main = Journey.shell()
        click(main, "有机燕麦片")
        val detail = Journey.next(main, GoodsDetailActivity::class.java)
        shows(detail, "库存100袋")
        Journey.drain(detail)
        detail.findViewById<View>(R.id.atv_buy_now).performClick()
        val spec = dialog(detail, app.goods.specification.SpecificationDialogFragment2::class.java)
        click(spec, "500g")
        Journey.idle(500)
        spec.findViewById<View>(R.id.atv_logistics).performClick()
        spec.findViewById<View>(R.id.atv_buy_now).performClick()

        // J17: the goods, the default address and the cash total; another express adds its freight
        val confirm = Journey.next(detail, ConfirmOrderActivity::class.java)
        shows(confirm, "张三", "北京市北京市东城区长安街1号", "有机燕麦片", "快递 免运费", "¥39.90")
        click(confirm, "快递 免运费")
        val express = Journey.next(confirm, SelectExpressActivity::class.java)
        click(express, "顺丰速运")
        shadowOf(confirm).receiveResult(express.intent, Activity.RESULT_OK, shadowOf(express).resultIntent)
        shows(confirm, "顺丰速运 ￥12.0", "¥51.90")
        confirm.findViewById<View>(R.id.tv_pay).performClick()

        // J18: the balance account with the member's pay password
        val pay = Journey.next(confirm, OrderPayActivity::class.java)
        shows(pay, "¥51.90", "余额账户")
        click(pay, balance(pay))
        pay.findViewById<View>(R.id.tv_confirm_pay).performClick()
        val password = dialog(pay, app.dialog.edit.PasswordDialogFragment::class.java)
        password.findViewById<EditText>(R.id.aed_psw).setText("123456")
        password.findViewById<View>(R.id.bt_finish).performClick()

        // My orders opens on 待发货, where the paid order now is
        val orders = Journey.next(pay, CentreOrderActivity::class.java)
        assertEquals(2, orders.findViewById<ViewPager>(R.id.viewpager).currentItem)
        shows(orders, "有机燕麦片", "合计：￥51.90")
    }

    @Test
    fun j17TheCartOfAHealthPreferenceGoodsIsItsOrderingCart() {
        val main = Journey.shell()
        click(main, "宁夏枸杞")
        val detail = Journey.next(main, GoodsDetailActivity::class.java)
        shows(detail, "宁夏枸杞")
        Journey.drain(detail)
        shadowOf(detail).clickMenuItem(R.id.menu_cart)
        shows(Journey.next(detail, IndentActivity::class.java), "蜂蜜", "结算")
    }

    @Test
    fun j19AShippedOrderIsReceivedAndMovesToBeEvaluated() {
        val orders = myOrders("待收货")
        assertEquals(3, orders.findViewById<ViewPager>(R.id.viewpager).currentItem)
        click(orders, "保温杯")
        val detail = Journey.next(orders, OrderWaitSureDetailActivity::class.java)
        shows(detail, "保温杯", "张三", "SF1001")
        click(detail, "确认收货")
        dialog(detail, app.dialog.edit.TipDialogFragment::class.java).findViewById<View>(R.id.atv_destroy).performClick()
        assertTrue(Journey.until { detail.isFinishing })
        Journey.toast("确认收货成功")
        orders.findViewById<ViewPager>(R.id.viewpager).currentItem = 4
        shows(orders, "保温杯", "有机燕麦片")
    }

    @Test
    fun j20ARefundAppliedForAPaidOrderWaitsForTheShop() {
        val orders = myOrders("待发货")
        click(orders, "申请售后")
        val service = Journey.next(orders, SelectServiceTypeListActivity::class.java)
        click(service, "退货退款")
        val products = Journey.next(service, ApplyRefundProductActivity::class.java)
        shows(products, "蜂蜜")
        products.findViewById<View>(R.id.acb_choose).performClick()
        products.findViewById<View>(R.id.acb_commit).performClick()
        val apply = Journey.next(products, ApplyRefundActivity::class.java)
        shows(apply, "蜂蜜", "退货退款", "最多可退 ￥58.00")
        apply.findViewById<View>(R.id.atv_refund_cause).performClick()
        val cause = dialog(apply, app.dialog.list.RefundCauseDialogFragment::class.java)
        click(cause, "我不想要了")
        cause.findViewById<View>(R.id.atv_close).performClick()
        apply.findViewById<View>(R.id.atv_refund_commit).performClick()
        val refund = Journey.next(apply, OrderDetailWaitRefundActivity::class.java)
        shows(refund, "请等待商家处理", "退款原因：我不想要了", "退款金额：￥58")
    }

    @Test
    fun j20TheReturnAcceptedByTheShopIsSentBackWithItsLogistics() {
        val orders = myOrders("退货/售后")
        click(orders, "保温杯")
        val detail = Journey.next(orders, OrderWaitEvaluateDetailActivity::class.java)
        click(detail, "退款中")
        val refund = Journey.next(detail, OrderDetailWaitRefundActivity::class.java)
        shows(refund, "商家已同意退货，请寄回商品", "优选百货 01066666666 北京市东城区退货仓")
        click(refund, "填写退货物流")
        val fill = Journey.next(refund, FillLogisticsActivity::class.java)
        shows(fill, "保温杯")
        fill.findViewById<EditText>(R.id.aet_logistics_company).setText("顺丰速运")
        fill.findViewById<EditText>(R.id.aet_logistics_number).setText("SF2001")
        fill.findViewById<View>(R.id.atv_refund_commit).performClick()
        assertTrue(Journey.until { fill.isFinishing })
        shows(refund, "买家已退货，等待商家收货")
        click(refund, "协商历史")
        shows(Journey.next(refund, RefundFlowRecordActivity::class.java), "买家已退货，等待商家收货", "商家同意退货")
    }

    @Test
    fun j21AReceivedOrderIsEvaluatedAndTheReviewShowsOnTheGoods() {
        val orders = myOrders("待评价")
        clickIn(orders, "有机燕麦片", "评价")
        val form = Journey.next(orders, MultiPublishEvaluationActivity::class.java)
        shows(form, "有机燕麦片")
        form.findViewById<EditText>(R.id.aet_evaluation).setText("燕麦很新鲜")
        for (id in intArrayOf(R.id.arb_product, R.id.arb_goods_description, R.id.arb_seller_service, R.id.arb_logistics_information))
            form.findViewById<RatingBar>(id).rating = 5f
        form.findViewById<View>(R.id.abt_commit).performClick()
        assertTrue(Journey.until { form.isFinishing })

        val main = Journey.shell()
        click(main, "有机燕麦片")
        val detail = Journey.next(main, GoodsDetailActivity::class.java)
        shows(detail, "有机燕麦片")
        Journey.drain(detail)
        val rows = detail.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_detail)
        assertTrue(Journey.until { rows.scrollToPosition(2); detail.findViewById<View>(R.id.atv_look_at_all) != null })
        detail.findViewById<View>(R.id.atv_look_at_all).performClick()
        val reviews = Journey.next(detail, EvaluationListActivity::class.java)
        // the list names no goods, so other areas' reviews may come first; one row fits: each is scrolled to in turn
        val list = reviews.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        val seen = HashSet<String>()
        var row = 0
        assertTrue(seen.toString(), Journey.until { list.scrollToPosition(row++ % maxOf(1, list.adapter?.itemCount ?: 1)); seen.addAll(Journey.texts(list)); seen.containsAll(listOf("很好吃", "燕麦很新鲜")) })
    }

    @Test
    fun j22AShipmentIsFollowedOnTheExpressPage() {
        val orders = myOrders("待收货")
        click(orders, "蜂蜜")
        val detail = Journey.next(orders, OrderWaitSureDetailActivity::class.java)
        Journey.shows(detail, "SF1005") // the shipment number comes with the detail's answer
        click(detail, "查看物流")
        val logistics = Journey.next(detail, LogisticsActivity::class.java)
        val page = logistics.findViewById<ViewGroup>(R.id.fl_webView).getChildAt(0) as com.tencent.smtt.sdk.WebView
        assertTrue(page.url, page.url.endsWith("nu=SF1005"))
    }

    /** The unpaid order OR0006 (宁夏枸杞): paying asks for an account and the right pay password; then it is cancelled. */
    @Test
    fun anUnpaidOrderIsPaidOnlyFromAnAccountWithItsPasswordOrCancelled() {
        val orders = myOrders("待付款")
        click(orders, "宁夏枸杞")
        val detail = Journey.next(orders, OrderWaitPayDetailActivity::class.java)
        shows(detail, "宁夏枸杞", "张三")
        detail.findViewById<View>(R.id.atv_immediate_payment).performClick()
        val pay = Journey.next(detail, OrderPayActivity::class.java)
        shows(pay, "余额账户")
        pay.findViewById<View>(R.id.tv_confirm_pay).performClick()
        Journey.toast("请先选择支付账户")
        click(pay, balance(pay))
        pay.findViewById<View>(R.id.tv_confirm_pay).performClick()
        val password = dialog(pay, app.dialog.edit.PasswordDialogFragment::class.java)
        password.findViewById<EditText>(R.id.aed_psw).setText("654321")
        password.findViewById<View>(R.id.bt_finish).performClick()
        shows(Journey.next(pay, OrderPayResultActivity::class.java), "支付密码错误")

        detail.findViewById<View>(R.id.atv_cancel).performClick()
        dialog(detail, app.dialog.edit.TipDialogFragment::class.java).findViewById<View>(R.id.atv_destroy).performClick()
        assertTrue(Journey.until { detail.isFinishing })
        Journey.toast("取消成功")
        assertTrue(Journey.until { Journey.texts(orders).none { it == "宁夏枸杞" } })
    }
}
