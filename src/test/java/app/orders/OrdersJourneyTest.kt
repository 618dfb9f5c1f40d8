/*
 * Walks the order screens from the app's shell under Robolectric: buying now through confirm and
 * pay, the health cart, receiving and searching, refunds, returns and platform intervention,
 * deleting, evaluating with a clipped video, following a shipment, and paying or cancelling an
 * unpaid order. Screens are reached by clicking shown text through find, click and clickIn, each
 * started activity is taken with Journey.next, and results are handed back with receiveResult.
 * Dialog fragments are read through their own window's decor view. Server effects are checked by
 * counting paths in TestBackend.server.asked or by reading request bodies. Tests share the
 * server's data, so some results, such as the balance, depend on what earlier tests left.
 */
package app.orders

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.KeyEvent
import android.view.MotionEvent
import android.webkit.MimeTypeMap
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.Journey
import app.TestBackend
import app.base.recycler.SupportListAdapter
import com.quatetix.centre.ui.order.CentreOrderActivity
import com.quatetix.centre.ui.order.CentreOrderSearchActivity
import com.quatetix.centre.ui.order.RefundFlowRecordActivity
import com.quatetix.centre.ui.order.detail.OrderDetailWaitRefundActivity
import com.quatetix.centre.ui.order.detail.OrderWaitEvaluateDetailActivity
import com.quatetix.centre.ui.order.detail.OrderWaitPayDetailActivity
import com.quatetix.centre.ui.order.detail.OrderWaitSureDetailActivity
import com.quatetix.centre.ui.order.evaluation.EvaluationListActivity
import com.quatetix.centre.ui.order.evaluation.publish.MultiPublishEvaluationActivity
import com.quatetix.centre.ui.order.refundservice.ApplyRefundProductActivity
import com.quatetix.centre.ui.order.refundservice.SelectServiceTypeListActivity
import com.quatetix.centre.ui.order.refundservice.refund.ApplyPlatformJoinActivity
import com.quatetix.centre.ui.order.refundservice.refund.ApplyRefundActivity
import com.quatetix.centre.ui.order.refundservice.refund.FillLogisticsActivity
import com.quatetix.common.ui.LogisticsActivity
import com.quatetix.common.ui.VideoClippingActivity
import com.quatetix.common.entity.shopcart.res.ConfirmOrderItem
import com.quatetix.common.widget.view.search.SearchView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl
import com.luck.picture.lib.entity.LocalMedia
import com.quatetix.shopcart.ui.health.activity.IndentActivity
import com.quatetix.shopcart.ui.order.activity.ConfirmOrderActivity
import com.quatetix.shopcart.ui.order.activity.OrderPayActivity
import com.quatetix.shopcart.ui.order.activity.OrderPayResultActivity
import com.quatetix.shopcart.ui.order.activity.SelectAddressActivity
import com.quatetix.shopcart.ui.order.activity.SelectExpressActivity
import com.quatetix.shopcart.ui.order.wrapper.ConfimOrderWrapper
import com.quatetix.system.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quatetix.system.ui.system.goods.GoodsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/**
 * The order jobs from the shell, against the stand-in's orders of member M0001: one
 * shipped (OR0001 保温杯, OR0005 蜂蜜), one paid (OR0002 蜂蜜), two received (OR0003 有机燕麦片, OR1502 陶瓷茶杯) and
 * one in after-sale whose return the shop accepted (OR0004 保温杯, refund RT0001), one whose refund the
 * shop refused (OR1501 竹纤维毛巾, refund RT1501), one unpaid (OR0006 宁夏枸杞) and two cancelled (OR2941
 * 紫砂茶壶, OR2942 紫砂花盆).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class OrdersJourneyTest {

    /**
     * Searches depth first for a TextView whose whole text equals text; a view that is not VISIBLE
     * returns null for itself and its whole subtree, so labels in hidden branches are never found.
     */
    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        // Children are tried in layout order and the first match wins, so with repeated labels the
        // earliest one is returned.
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /**
     * Activities are searched from their window's decor view, which leaves out dialog windows; any
     * other screen must already be a View or the cast throws.
     */
    private fun root(screen: Any): View = if (screen is Activity) screen.window.decorView else screen as View

    /** Clicks the view that shows [text], or the nearest parent that takes clicks. */
    private fun click(screen: Any, text: String) {
        // The wait lets a screen that is still loading its data fill in; on failure the message
        // lists what Journey.texts read.
        assertTrue("$text not shown: ${Journey.texts(root(screen))}", Journey.until { find(root(screen), text) != null })
        var v: View? = find(root(screen), text)
        // Labels often sit inside a clickable row, so this climbs parents to the first view with a
        // click listener; if none has one, v ends null and the !! throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        Journey.idle(300)
    }

    /** Clicks [button] in the row that shows [row]. */
    private fun clickIn(screen: Any, row: String, button: String) {
        assertTrue("$row not shown: ${Journey.texts(root(screen))}", Journey.until { find(root(screen), row) != null })
        // Climbs from the row's label to the nearest ancestor that also holds button, so the
        // button clicked belongs to that row and not to another row on the same screen.
        var v: View? = find(root(screen), row)
        while (v != null && find(v, button) == null) v = v.parent as? View
        // The button view itself is passed as the screen, so click searches only inside it and
        // then climbs to its clickable parent.
        click(find(v!!, button)!!, button)
    }

    /**
     * Unlike find, texts match by substring: each one must be contained in some shown text, so a
     * part of a longer line counts.
     */
    private fun shows(screen: Any, vararg texts: String) =
        assertTrue("${texts.toList()} not all in ${Journey.texts(root(screen))}",
            Journey.until { Journey.texts(root(screen)).let { shown -> texts.all { t -> shown.any { it.contains(t) } } } })

    /** The balance account's row of the pay screen (the balance is what earlier tests left). */
    private fun balance(pay: Activity) = Journey.texts(pay).first { it.startsWith("余额账户") }

    /** The view of the dialog of class [cls] that [activity] shows. */
    private fun dialog(activity: FragmentActivity, cls: Class<out DialogFragment>): View {
        // Waits until a fragment of class cls is added; the returned decor view belongs to the
        // dialog's own window, where find and findViewById reach its views.
        assertTrue(Journey.until { activity.supportFragmentManager.fragments.any { cls.isInstance(it) } })
        return (activity.supportFragmentManager.fragments.first { cls.isInstance(it) } as DialogFragment).dialog!!.window!!.decorView
    }

    /** The member centre's order grid entry [label], opening My orders on its tab. */
    private fun myOrders(label: String): CentreOrderActivity {
        // A fresh shell is used each time: tab index 3 holds the member centre's order grid, and
        // the shell is drained before label is clicked.
        val main = Journey.shell()
        Journey.tab(main, 3)
        Journey.drain(main)
        Journey.click(main, label)
        return Journey.next(main, CentreOrderActivity::class.java)
    }

    /**
     * Buys 有机燕麦片 at once in its 500g spec, changes the address to 李四 and the express to 顺丰速运, pays
     * from the balance with the password, and lands on My orders.
     */
    @Test
    fun buyNowConfirmWithAnExpressPayByBalanceAndTheOrderWaitsToBeSent() {
        val main = Journey.shell()
        click(main, "有机燕麦片")
        val detail = Journey.next(main, GoodsDetailActivity::class.java)
        shows(detail, "库存100袋")
        Journey.drain(detail)
        detail.findViewById<View>(R.id.atv_buy_now).performClick()
        // The spec sheet is a dialog fragment, so its views come from dialog and not from detail.
        val spec = dialog(detail, app.goods.specification.SpecificationDialogFragment2::class.java)
        click(spec, "500g")
        Journey.idle(500)
        spec.findViewById<View>(R.id.atv_logistics).performClick()
        spec.findViewById<View>(R.id.atv_buy_now).performClick()

        // The goods, the default address and the cash total; another of the member's addresses; another express adds its freight
        val confirm = Journey.next(detail, ConfirmOrderActivity::class.java)
        shows(confirm, "张三", "北京市北京市东城区长安街1号", "有机燕麦片", "快递 免运费", "¥39.90")
        // a goods row (and a certificate-zone goods row) bound again to other goods leaves the first goods' remark as it was
        val rows = confirm.findViewById<RecyclerView>(R.id.rv_product)
        // items[0] is taken as the first goods row; its product and remark are kept for comparison
        // after the rows are bound to other goods.
        val goods = rows.adapter as SupportListAdapter
        val first = (goods.items[0] as ConfimOrderWrapper.CommonProductVisitable).product
        val remark = first.remark
        // A new holder is bound to row 0 and then to a new item with remark 放门口; first.remark must
        // still equal the saved value, so rebinding must not write into the previous goods.
        goods.createViewHolder(rows, ConfimOrderWrapper.TYPE_COMMON_PRODUCT).run {
            goods.bindViewHolder(this, 0)
            bind(ConfimOrderWrapper.CommonProductVisitable(ConfirmOrderItem().apply { setRemark("放门口") }))
        }
        assertEquals(remark, first.remark)
        // The certificate-zone holder gets the same check, bound first to the real goods and then
        // to the new item.
        goods.createViewHolder(rows, ConfimOrderWrapper.TYPE_CERTIFICATE_PRODUCT).run {
            bind(ConfimOrderWrapper.CertificateProductVisitable(first))
            bind(ConfimOrderWrapper.CertificateProductVisitable(ConfirmOrderItem().apply { setRemark("放门口") }))
        }
        assertEquals(remark, first.remark)
        confirm.findViewById<View>(R.id.bt_choice_address).performClick() // the address row's button, without a label when an address is shown
        val addresses = Journey.next(confirm, SelectAddressActivity::class.java)
        click(addresses, "李四")
        // The address screen's result is handed to confirm by hand through receiveResult, using
        // the intent confirm started it with.
        shadowOf(confirm).receiveResult(addresses.intent, Activity.RESULT_OK, shadowOf(addresses).resultIntent)
        shows(confirm, "李四", "上海市上海市浦东新区世纪大道2号")
        click(confirm, "快递 免运费")
        val express = Journey.next(confirm, SelectExpressActivity::class.java)
        click(express, "顺丰速运")
        shadowOf(confirm).receiveResult(express.intent, Activity.RESULT_OK, shadowOf(express).resultIntent)
        // The free-shipping 39.90 order plus 顺丰速运's 12.0 freight gives the new total: 39.90 + 12.0
        // = 51.90.
        shows(confirm, "顺丰速运 ￥12.0", "¥51.90")
        confirm.findViewById<View>(R.id.tv_pay).performClick()

        // The balance account with the member's pay password, sent with the keyboard's Enter (its key-down and key-up)
        val pays = { TestBackend.server.asked.filterKeys { it.endsWith("order/pay/payRequestSuper.do") }.values.sum() }
        // asked maps request paths to their counts, so the sum over paths ending in
        // payRequestSuper.do is the number of pay requests so far.
        val before = pays()
        val pay = Journey.next(confirm, OrderPayActivity::class.java)
        shows(pay, "¥51.90", "余额账户")
        // The balance row's full text is read at runtime, since it carries whatever balance
        // earlier tests left.
        click(pay, balance(pay))
        pay.findViewById<View>(R.id.tv_confirm_pay).performClick()
        val password = dialog(pay, app.dialog.edit.PasswordDialogFragment::class.java)
        password.findViewById<EditText>(R.id.aed_psw).run {
            setText("123456")
            for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_ENTER))
        }

        // My orders opens on 待发货, where the paid order now is; the balance paid for it once
        val orders = Journey.next(pay, CentreOrderActivity::class.java)
        // The pager's tabs as these tests use them: 0 全部, 1 待付款, 2 待发货, 3 待收货, 4 待评价.
        assertEquals(2, orders.findViewById<ViewPager>(R.id.viewpager).currentItem)
        shows(orders, "有机燕麦片", "合计：￥51.90")
        // Exactly one new pay request is allowed: a second one, for instance from both Enter
        // events, would fail this.
        assertEquals(before + 1, pays())
    }

    @Test
    fun theCartOfAHealthPreferenceGoodsIsItsOrderingCart() {
        val main = Journey.shell()
        click(main, "宁夏枸杞")
        val detail = Journey.next(main, GoodsDetailActivity::class.java)
        shows(detail, "宁夏枸杞")
        Journey.drain(detail)
        // clickMenuItem runs the options item's handler directly; shows then expects 蜂蜜 and 结算 on
        // the IndentActivity it opens.
        shadowOf(detail).clickMenuItem(R.id.menu_cart)
        shows(Journey.next(detail, IndentActivity::class.java), "蜂蜜", "结算")
    }

    @Test
    fun aShippedOrderIsReceivedAndMovesToBeEvaluated() {
        // myOrders lands on index 3 for 待收货; 保温杯's detail shows the address holder 张三 and shipment
        // SF1001.
        val orders = myOrders("待收货")
        assertEquals(3, orders.findViewById<ViewPager>(R.id.viewpager).currentItem)
        click(orders, "保温杯")
        val detail = Journey.next(orders, OrderWaitSureDetailActivity::class.java)
        shows(detail, "保温杯", "张三", "SF1001")
        click(detail, "确认收货")
        // The tip dialog's atv_destroy confirms; only after it does the detail finish and the
        // 确认收货成功 toast appear.
        dialog(detail, app.dialog.edit.TipDialogFragment::class.java).findViewById<View>(R.id.atv_destroy).performClick()
        assertTrue(Journey.until { detail.isFinishing })
        Journey.toast("确认收货成功")
        orders.findViewById<ViewPager>(R.id.viewpager).currentItem = 4
        // the 待评价 page itself: the 待确认 page beside it still shows the order, and the evaluation test may have taken 有机燕麦片 off
        val toEvaluate = { orders.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:4")?.view }
        assertTrue(Journey.until { toEvaluate() != null })
        shows(toEvaluate()!!, "保温杯")

        // the search icon: the words typed list the member's orders whose goods they name (OR2941, not OR2942)
        shadowOf(orders).clickMenuItem(R.id.search)
        // Before any words are typed, the search screen already lists the member's orders, 保温杯
        // among them.
        val search = Journey.next(orders, CentreOrderSearchActivity::class.java)
        shows(search, "保温杯")
        // Types into the SearchView's edit field and fires IME_ACTION_SEARCH on it, as the
        // keyboard's search key does.
        search.findViewById<SearchView>(R.id.searchView).search.run { setText("茶壶"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // 紫砂花盆 shares 紫砂 but not 茶壶, so it must be absent, and 保温杯 from the first listing must be
        // gone.
        assertTrue(Journey.texts(search).toString(), Journey.until { Journey.texts(search).let { "紫砂茶壶" in it && "紫砂花盆" !in it && "保温杯" !in it } })
    }

    @Test
    fun aRefundAppliedForAPaidOrderWaitsForTheShop() {
        // On 待发货 the paid order carries 申请售后; 退货退款 is picked as the service, and 蜂蜜 is ticked with
        // acb_choose and committed.
        val orders = myOrders("待发货")
        click(orders, "申请售后")
        val service = Journey.next(orders, SelectServiceTypeListActivity::class.java)
        click(service, "退货退款")
        val products = Journey.next(service, ApplyRefundProductActivity::class.java)
        shows(products, "蜂蜜")
        products.findViewById<View>(R.id.acb_choose).performClick()
        products.findViewById<View>(R.id.acb_commit).performClick()
        val apply = Journey.next(products, ApplyRefundActivity::class.java)
        // The apply screen caps the refund at ￥58.00 for the one goods chosen.
        shows(apply, "蜂蜜", "退货退款", "最多可退 ￥58.00")
        apply.findViewById<View>(R.id.atv_refund_cause).performClick()
        val cause = dialog(apply, app.dialog.list.RefundCauseDialogFragment::class.java)
        click(cause, "我不想要了")
        // The cause sheet is closed with atv_close after the choice, and the choice then appears
        // on the refund detail.
        cause.findViewById<View>(R.id.atv_close).performClick()
        apply.findViewById<View>(R.id.atv_refund_commit).performClick()
        val refund = Journey.next(apply, OrderDetailWaitRefundActivity::class.java)
        // The detail shows the amount as ￥58 with no decimals; shows matches it as part of its
        // line.
        shows(refund, "请等待商家处理", "退款原因：我不想要了", "退款金额：￥58")
    }

    @Test
    fun theReturnAcceptedByTheShopIsSentBackWithItsLogistics() {
        // From 退货/售后, the accepted return of 保温杯 opens its order detail, whose 退款中 button leads to
        // the refund.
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
        // Committing with a company and a number finishes the fill screen; refund, left beneath
        // it, must then read 买家已退货，等待商家收货.
        fill.findViewById<View>(R.id.atv_refund_commit).performClick()
        assertTrue(Journey.until { fill.isFinishing })
        shows(refund, "买家已退货，等待商家收货")
        click(refund, "协商历史")
        // The negotiation history lists the new step next to the shop's earlier acceptance.
        shows(Journey.next(refund, RefundFlowRecordActivity::class.java), "买家已退货，等待商家收货", "商家同意退货")
    }

    @Test
    fun aReturnTheShopRefusedIsTakenToThePlatform() {
        // From 退货/售后, the refused return of 竹纤维毛巾 opens its refund, which shows the shop's reason.
        val orders = myOrders("退货/售后")
        click(orders, "竹纤维毛巾")
        val detail = Journey.next(orders, OrderWaitEvaluateDetailActivity::class.java)
        click(detail, "退款中")
        val refund = Journey.next(detail, OrderDetailWaitRefundActivity::class.java)
        shows(refund, "商家拒绝了您的申请", "商品已使用，不予退款")
        click(refund, "申请平台介入")
        val join = Journey.next(refund, ApplyPlatformJoinActivity::class.java)
        shows(join, "竹纤维毛巾", "白色")
        val commit = join.findViewById<View>(R.id.atv_refund_commit)
        // Commit is disabled on open and enables once applicant and contact are both filled; the
        // cause is typed after that.
        assertFalse(commit.isEnabled)
        join.findViewById<EditText>(R.id.aet_apply_person).setText("张三")
        join.findViewById<EditText>(R.id.aet_contact_method).setText("13800000000")
        assertTrue(Journey.until { commit.isEnabled })
        join.findViewById<EditText>(R.id.aet_apply_cause).setText("毛巾掉色严重")
        commit.performClick()
        assertTrue(Journey.until { join.isFinishing })
        click(refund, "协商历史")
        // The history shows the submission with the typed cause on its second line.
        shows(Journey.next(refund, RefundFlowRecordActivity::class.java), "买家提交了处理\n毛巾掉色严重")
    }

    /** A received order (OR1503, 竹编果篮) is deleted from its detail: the server is asked to delete it. */
    @Test
    fun aReceivedOrderIsDeletedFromItsDetail() {
        // asked counts requests by path; exactly one more deleteOrder.do request must arrive after
        // the tip dialog is confirmed.
        val deletes = { TestBackend.server.asked.filterKeys { it.endsWith("order/consume/deleteOrder.do") }.values.sum() }
        val before = deletes()
        // 竹编果篮's order is on 待评价, where its detail offers 删除订单.
        val orders = myOrders("待评价")
        click(orders, "竹编果篮")
        val detail = Journey.next(orders, OrderWaitEvaluateDetailActivity::class.java)
        click(detail, "删除订单")
        dialog(detail, app.dialog.edit.TipDialogFragment::class.java).findViewById<View>(R.id.atv_destroy).performClick()
        assertTrue(Journey.until { detail.isFinishing })
        Journey.toast("删除成功")
        assertTrue(Journey.until { deletes() == before + 1 })
    }

    @Test
    fun aReceivedOrderIsEvaluatedAndTheReviewShowsOnTheGoods() {
        val orders = myOrders("待评价")
        // clickIn takes the 评价 button inside the 有机燕麦片 row, not the one of another row.
        clickIn(orders, "有机燕麦片", "评价")
        val form = Journey.next(orders, MultiPublishEvaluationActivity::class.java)
        shows(form, "有机燕麦片")
        form.findViewById<EditText>(R.id.aet_evaluation).setText("燕麦很新鲜")
        for (id in intArrayOf(R.id.arb_product, R.id.arb_goods_description, R.id.arb_seller_service, R.id.arb_logistics_information))
            // All four rating bars are set to 5 before committing.
            form.findViewById<RatingBar>(id).rating = 5f
        form.findViewById<View>(R.id.abt_commit).performClick()
        assertTrue(Journey.until { form.isFinishing })

        // A new shell opens the goods again to read its reviews.
        val main = Journey.shell()
        click(main, "有机燕麦片")
        val detail = Journey.next(main, GoodsDetailActivity::class.java)
        shows(detail, "有机燕麦片")
        Journey.drain(detail)
        val rows = detail.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_detail)
        // Scrolls the detail list to position 2 on each try, so the row with atv_look_at_all is
        // laid out and can be found.
        assertTrue(Journey.until { rows.scrollToPosition(2); detail.findViewById<View>(R.id.atv_look_at_all) != null })
        detail.findViewById<View>(R.id.atv_look_at_all).performClick()
        val reviews = Journey.next(detail, EvaluationListActivity::class.java)
        // the list names no goods, so other areas' reviews may come first; one row fits: each is scrolled to in turn
        val list = reviews.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        val seen = HashSet<String>()
        var row = 0
        // row++ walks positions modulo the item count, which is at least 1; with 3 rows it scrolls
        // 0, 1, 2, 0 and so on. Texts seen at every step are gathered until both 很好吃 and 燕麦很新鲜
        // have shown.
        assertTrue(seen.toString(), Journey.until { list.scrollToPosition(row++ % maxOf(1, list.adapter?.itemCount ?: 1)); seen.addAll(Journey.texts(list)); seen.containsAll(listOf("很好吃", "燕麦很新鲜")) })
    }

    /**
     * A 20 s video picked for the goods of OR1502 (陶瓷茶杯) is clipped to its first half (2-15 s are
     * allowed) and comes back to the goods' row. (Sending it needs the clip's width and height, which
     * Robolectric's MediaMetadataRetriever does not read from a file.)
     */
    @Test
    fun aVideoForTheEvaluationIsClippedToAtMost15Seconds() {
        // From 待评价, 陶瓷茶杯's 评价 opens the form where the video is added.
        val orders = myOrders("待评价")
        clickIn(orders, "陶瓷茶杯", "评价")
        val form = Journey.next(orders, MultiPublishEvaluationActivity::class.java)
        shows(form, "陶瓷茶杯")
        val video = File(Journey.app.cacheDir, "clip.mp4")
        // Twenty text lines of one second each, from 0-1000 ms up to 19000-20000 ms, make a 20 s
        // track, written as an mp4 into the cache dir.
        Movie().apply { addTrack(TextTrackImpl().apply { for (t in 0L until 20) subs.add(TextTrackImpl.Line(t * 1000, t * 1000 + 1000, "$t")) }) }
            .let { movie -> FileOutputStream(video).use { DefaultMp4Builder().build(movie).writeContainer(it.channel) } }
        // The shadow retriever returns only registered metadata, so 20000 ms is set for this path;
        // the clip screen shows it as 00:20.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000")
        // Maps the mp4 extension to video/mp4 in the shadow MimeTypeMap.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        // Camera and storage permissions are granted up front, so adding media goes on to the
        // picker.
        shadowOf(Journey.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        form.findViewById<View>(R.id.iv_add_media).performClick()
        Journey.idle(500)
        // Takes started-for-result intents until one has request code 188; generateSequence stops
        // at null, so first throws if none matches.
        val picker = generateSequence { shadowOf(form).nextStartedActivityForResult }.first { it.requestCode == 188 }
        Journey.drain(form) // the picker
        // Answers the picker with the file's Uri; the form then opens VideoClippingActivity with
        // it.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        val clip = Journey.next(form, VideoClippingActivity::class.java)
        shows(clip, "总时长: 00:20")
        shadowOf(clip).clickMenuItem(R.id.sure)
        // Confirming the whole 20 s is refused, since the clip may be at most 15 s long.
        Journey.toast("视频不能超过15s")
        val strip = clip.findViewById<View>(R.id.video_frame_list)
        val right = clip.findViewById<View>(R.id.handler_right)
        // x puts the right handle's centre on the strip's middle: strip.x + width / 2 - handle
        // width / 2. The event x is relative to the handle, hence x - right.x.
        val x = strip.x + strip.width / 2f - right.width / 2f
        // the right handle is dragged to the middle of the strip (laid out between the move and the release)
        for (action in intArrayOf(MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            right.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x - right.x, 1f, 0))
            Journey.idle(300)
        }
        // The middle of a 20 s strip is 10 s, so the range reads 00:00 to 00:10, within the
        // allowed 2-15 s.
        shows(clip, "剪裁范围: 00:00  -  00:10")
        shadowOf(clip).clickMenuItem(R.id.sure)
        assertTrue(Journey.until { clip.isFinishing })
        // The clip's result code and intent are handed to the form by hand; cutPath in its PARAMS
        // LocalMedia must name a non-empty file.
        shadowOf(form).receiveResult(clip.intent, shadowOf(clip).resultCode, shadowOf(clip).resultIntent)
        Journey.idle(500)
        assertTrue(File(shadowOf(clip).resultIntent.getParcelableExtra<LocalMedia>("PARAMS")!!.cutPath).length() > 0)
        // iv_pic_video appears once the clipped video is attached to the goods' row.
        assertTrue(Journey.until { form.findViewById<View>(R.id.iv_pic_video) != null })
    }

    @Test
    fun aShipmentIsFollowedOnTheExpressPage() {
        val orders = myOrders("待收货")
        // 蜂蜜 on 待收货 is OR0005, whose shipment number is SF1005.
        click(orders, "蜂蜜")
        val detail = Journey.next(orders, OrderWaitSureDetailActivity::class.java)
        Journey.shows(detail, "SF1005") // the shipment number comes with the detail's answer
        click(detail, "查看物流")
        val logistics = Journey.next(detail, LogisticsActivity::class.java)
        // The express page holds a com.tencent.smtt.sdk WebView as fl_webView's first child; its
        // url must end with nu=SF1005.
        val page = logistics.findViewById<ViewGroup>(R.id.fl_webView).getChildAt(0) as com.tencent.smtt.sdk.WebView
        assertTrue(page.url, page.url.endsWith("nu=SF1005"))
    }

    /**
     * The unpaid order OR0006 (宁夏枸杞): paying asks for an account; WeChat is not installed here and
     * Alipay answers unpaid; the balance asks for the right pay password; then the order is cancelled.
     */
    @Test
    fun anUnpaidOrderIsPaidOnlyFromAnAccountWithItsPasswordOrCancelled() {
        // the order's pay row, its amount a whole number
        @Suppress("UNCHECKED_CAST") val store = TestBackend.server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(TestBackend.server) as Map<String, JsonArray>
        // The private store field is read by reflection; OR0006's JSON order gains a discount list
        // with 实付款 36, which the detail shows as ￥36.00.
        store.getValue("order").map { it.asJsonObject }.first { it["orderCode"].asString == "OR0006" }
            .add("orderDiscountInfoDTOList", JsonParser().parse("""[{"title":"实付款","value":"36"}]"""))
        val orders = myOrders("待付款")
        click(orders, "宁夏枸杞")
        val detail = Journey.next(orders, OrderWaitPayDetailActivity::class.java)
        shows(detail, "宁夏枸杞", "张三", "实付款", "￥36.00")
        detail.findViewById<View>(R.id.atv_immediate_payment).performClick()
        val unpaid = Journey.next(detail, OrderPayActivity::class.java)
        shows(unpaid, "余额账户", "支付宝", "微信支付")
        unpaid.findViewById<View>(R.id.tv_confirm_pay).performClick()
        // No account has been chosen yet, so confirming only toasts.
        Journey.toast("请先选择支付账户")
        click(unpaid, "微信支付")
        unpaid.findViewById<View>(R.id.tv_confirm_pay).performClick()
        assertTrue(Journey.until { ShadowToast.showedToast("未安装微信") })
        click(unpaid, "支付宝")
        unpaid.findViewById<View>(R.id.tv_confirm_pay).performClick()
        // After Alipay's unpaid answer, the pay screen finishes and the result screen reports
        // failure, so the balance attempt opens a new pay screen from detail.
        shows(Journey.next(unpaid, OrderPayResultActivity::class.java), "支付宝支付失败")
        assertTrue(unpaid.isFinishing)

        detail.findViewById<View>(R.id.atv_immediate_payment).performClick()
        val pay = Journey.next(detail, OrderPayActivity::class.java)
        click(pay, balance(pay))
        pay.findViewById<View>(R.id.tv_confirm_pay).performClick()
        val password = dialog(pay, app.dialog.edit.PasswordDialogFragment::class.java)
        password.findViewById<EditText>(R.id.aed_psw).setText("654321")
        // A wrong password, 654321, is sent with bt_finish instead of Enter; the result screen
        // reports 支付密码错误.
        password.findViewById<View>(R.id.bt_finish).performClick()
        shows(Journey.next(pay, OrderPayResultActivity::class.java), "支付密码错误")

        // Cancelling goes through the same tip dialog; the detail finishes, 取消成功 is toasted and
        // 宁夏枸杞 leaves the orders list.
        detail.findViewById<View>(R.id.atv_cancel).performClick()
        dialog(detail, app.dialog.edit.TipDialogFragment::class.java).findViewById<View>(R.id.atv_destroy).performClick()
        assertTrue(Journey.until { detail.isFinishing })
        Journey.toast("取消成功")
        assertTrue(Journey.until { Journey.texts(orders).none { it == "宁夏枸杞" } })

        // 全部 pulled up asks its second page; left for 待付款 and back, it asks its first page, and pulled up again the second
        val pager = orders.findViewById<ViewPager>(R.id.viewpager)
        val all = { orders.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:0")!!.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout) }
        // the list scrolled to its end and pulled up there
        val pullUp = {
            all().findViewById<RecyclerView>(R.id.recyclerView).run { scrollToPosition(adapter!!.itemCount - 1) }
            for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 900f, MotionEvent.ACTION_MOVE to 700f, MotionEvent.ACTION_UP to 100f))
                all().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        }
        // The pageNo of each orderList.do body without orderStatus, in order, taken as the 全部
        // tab's requests.
        val pages = { TestBackend.server.bodies.filterKeys { it.endsWith("order/consume/orderList.do") }.values.flatten().filter { !it.has("orderStatus") }.map { it["pageNo"].asInt } }
        // Requests made before the loop are skipped, so only the loop's four are compared.
        val asked = pages().size
        // Each pass goes back to tab 0, where the page asks for page 1 (asked + 2 * pass - 1);
        // pulled up, it then asks for page 2 (asked + 2 * pass). Pass 1 ends at asked + 2 and pass
        // 2 at asked + 4.
        for (pass in 1..2) {
            pager.currentItem = 1
            Journey.idle(500)
            pager.currentItem = 0
            assertTrue(Journey.until { pages().size == asked + 2 * pass - 1 })
            // pullUp runs again on every poll until the second-page request is counted.
            assertTrue(pages().toString(), Journey.until { pullUp(); pages().size == asked + 2 * pass })
        }
        // Returning to the tab restarts at page 1 instead of going on to page 3, so the four
        // requests read 1, 2, 1, 2.
        assertEquals(listOf(1, 2, 1, 2), pages().drop(asked))
    }
}
