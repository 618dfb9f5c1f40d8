/*
 * Signs in as the warehouse keeper through the real login screen and then drives the health
 * management centre's screens under Robolectric, using the shared Journey helpers to start shells,
 * follow started activities and read on-screen texts. Every test begins with centre(), then
 * reaches a list row through row(), which scrolls the list until the row is laid out, and opens
 * the screen behind it. Most checks are wrapped in Journey.until because lists, pickers and
 * balances fill in after the backend answers. The member-card test depends on the order of its
 * steps: it adds two cards, spends one card's balance, proves the rest is too small, refunds it by
 * deleting the record, and tops up the other card twice before reading the served-member totals.
 */
package com.quatetix.shopcart.ui.health

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.widget.TipDialog
import app.Journey
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quatetix.centre.ui.login.LoginActivity
import com.quatetix.mysystem.center.implantation.AddConsumptionRecordActivity
import com.quatetix.mysystem.center.implantation.AddMemberActivity
import com.quatetix.mysystem.center.implantation.DealerInformationActivity
import com.quatetix.mysystem.center.implantation.FinancialVerificationActivity
import com.quatetix.mysystem.center.implantation.HealthOperationsCenterActivity
import com.quatetix.mysystem.center.implantation.ImplantOrderActivity
import com.quatetix.mysystem.center.implantation.ImplantTopUpActivity
import com.quatetix.mysystem.center.implantation.MyServiceMemberActivity
import com.quatetix.mysystem.center.implantation.TopUpRecordActivity
import com.quatetix.mysystem.center.implantation.ServicePersonnelActivity
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.activity.BulkEntryOrderActivity
import com.quatetix.shopcart.ui.health.activity.EntryMemberCardOrderActivity
import com.quatetix.shopcart.ui.health.activity.HealthCenterGiftOrderActivity
import com.quatetix.shopcart.ui.health.activity.HealthCenterOrderRecordActivity
import com.quatetix.shopcart.ui.health.activity.HealthCenterPersonManageActivity
import com.quatetix.shopcart.ui.health.activity.HealthManageCenterActivity
import com.quatetix.shopcart.ui.health.activity.ImplantOrderDetailActivity
import com.quatetix.shopcart.ui.health.activity.ProprietaryEntryOrderActivity
import com.quatetix.shopcart.ui.health.activity.QuantumSpaceRecodedActivity
import com.quatetix.shopcart.ui.health.activity.SelectImplantGoodsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The health management centre of a warehouse keeper (M0013), from the sign-in. */
@RunWith(RobolectricTestRunner::class)
class HealthCentreTest {

    /** A guest signs in as the keeper from the member tab and lands in the centre. */
    private fun centre(): HealthManageCenterActivity {
        // The shell starts signed out, so opening the member tab leads to the login screen rather
        // than into the centre.
        val main = Journey.shell(loginCode = null)
        Journey.tab(main, 3)
        val login = Journey.next(main, LoginActivity::class.java)
        login.findViewById<EditText>(com.quatetix.system.R.id.aet_account).setText("13700000013")
        login.findViewById<EditText>(com.quatetix.system.R.id.aet_password).setText("123456")
        // the shell's permission request is still queued on the application
        while (shadowOf(Journey.app).nextStartedActivity != null) Unit
        login.findViewById<View>(com.quatetix.system.R.id.abt_login).performClick()
        // The centre is returned only after its keeper line appears; if it never does, the
        // assertion fails here rather than in a later step.
        return Journey.next(login, HealthManageCenterActivity::class.java).also {
            assertTrue(Journey.until { "负责人：赵六" in Journey.texts(it) })
        }
    }

    /** The row of [list] that shows [text], once it shows. */
    private fun row(list: RecyclerView, text: String): View {
        // Only attached children are searched, since a RecyclerView's childCount covers laid-out
        // rows only; the first child whose texts contain the text wins.
        val shown = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in Journey.texts(it) } }
        // If the row is not on screen, each adapter position is scrolled to in turn with a 50 ms
        // idle, stopping at the first position where it shows. A null adapter gives an empty
        // range. The result is not asserted here, so a row that never appears fails on the !!
        // below.
        Journey.until {
            // rows below the fold come in as the list scrolls
            shown() != null || (0 until (list.adapter?.itemCount ?: 0)).any { list.scrollToPosition(it); Journey.idle(50); shown() != null }
        }
        return shown()!!
    }

    /**
     * Gives Journey.until's answer back, so callers wrap it in assertTrue.
     */
    private fun list(screen: android.app.Activity, text: String) =
        Journey.until { text in Journey.texts(screen) }

    /** The texts of the dialogs that [screen] shows. */
    private fun dialogTexts(screen: FragmentActivity) = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .flatMap { f -> f.dialog?.window?.decorView?.let { Journey.texts(it) } ?: emptyList() }

    /** The row at [position] of an entry form, once the form shows it. */
    private fun entryRow(form: FragmentActivity, position: Int = 0): View {
        // The default position 0 is the first row, the one every form starts with.
        val rows = form.findViewById<RecyclerView>(R.id.rv_entry_order)
        assertTrue(Journey.until { rows.findViewHolderForAdapterPosition(position) != null })
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the picker [picker] of the form's first row, which lists [shown], and picks [choice]. */
    private fun pick(form: FragmentActivity, picker: Int, shown: List<String>, choice: String) {
        // the pickers answer once the form has the category lists (a toast until then): clicked until one opens
        val open = { form.supportFragmentManager.fragments.any { it is DialogFragment } }
        // The picker is clicked only while no dialog fragment is open, so repeated polling does
        // not stack dialogs. The wait ends once the open dialog's texts contain every expected
        // option.
        assertTrue(Journey.until { if (!open()) entryRow(form).findViewById<View>(picker).performClick(); dialogTexts(form).containsAll(shown) })
        // Takes the first dialog fragment, which at this point is the picker just opened.
        val dialog = form.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first().dialog!!.window!!.decorView
        // Depth-first search for the TextView whose whole text equals the choice.
        fun hit(v: View): View? = if (v is android.widget.TextView && v.text.toString() == choice) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { hit(g.getChildAt(it)) }.firstOrNull() }
        var item = hit(dialog)!!
        // The text itself usually has no click listener, so the search climbs to the nearest
        // ancestor that does, such as the list item.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        // The idle gives the form time to apply the choice before the next picker or field is
        // touched.
        Journey.idle(500)
    }

    /**
     * The steps that follow build on one another, so reordering them changes the balances each
     * later check expects.
     */
    @Test
    fun theKeeperSignsInToTheCentreAndSeesTheMemberCards() {
        val centre = centre()
        assertTrue("联系地址：上海市上海市黄浦区南京路8号" in Journey.texts(centre))
        // rv_recored is the centre's record menu, which is separate from the rv_menu list used by
        // other tests.
        row(centre.findViewById(R.id.rv_recored), "会员卡管理").performClick()
        val cards = Journey.next(centre, HealthCenterPersonManageActivity::class.java)
        assertTrue(list(cards, "王五"))
        assertTrue("AU2001" in Journey.texts(cards))
        // every card shows its balance (钱八's too)
        assertTrue("500.00" in Journey.texts(row(cards.findViewById(R.id.recyclerView), "钱八")))
        // two card members of the keeper's own: the level's name and discount, the amount opened with as balance
        addCard(cards, "冯卡一", "AU5001", "高级会员", "260")
        addCard(cards, "褚卡二", "M0013", "普通会员", "150")
        assertTrue(Journey.until { Journey.texts(row(cards.findViewById(R.id.recyclerView), "冯卡一")).containsAll(listOf("260.00", "高级会员")) })
        row(cards.findViewById(R.id.recyclerView), "冯卡一").findViewById<View>(R.id.tv_entry_order).performClick()
        val entry = Journey.next(cards, EntryMemberCardOrderActivity::class.java)
        // The entry form's header carries the card member's name and balance; a new card shows its
        // full opening amount.
        assertTrue(Journey.until { Journey.texts(entry).any { "冯卡一" in it && "￥260.00" in it } })
        entry.findViewById<View>(R.id.tv_add_entry).performClick()
        // Adding a second row while the first is still empty is refused, and the form keeps one
        // row.
        Journey.toast("请先填完第1条记录！")
        // a row of 理疗套餐 ×2: (60 + 艾绒 30 + 60分钟 35 + 20克 8 + 每周一次 10) × 2 = 286, at the level's discount 0.9: 257.40
        val total = (60 + 30 + 35 + 8 + 10) * 2 * 0.9
        pick(entry, R.id.rl_texture, listOf("艾绒", "沉香"), "艾绒")
        pick(entry, R.id.rl_length, listOf("30分钟", "60分钟"), "60分钟")
        pick(entry, R.id.rl_weight, listOf("10克", "20克"), "20克")
        pick(entry, R.id.rl_frequency, listOf("每周一次", "每月两次"), "每周一次")
        entryRow(entry).findViewById<EditText>(R.id.et_goods_name).setText("理疗套餐")
        entryRow(entry).findViewById<EditText>(R.id.et_number).setText("2")
        // With total 257.4, "%.2f" gives "257.40", the amount the form must show once all four
        // picks, the name and the count are in.
        assertTrue(Journey.until { "%.2f".format(total) in Journey.texts(entry) })
        entry.findViewById<View>(R.id.tv_entry_order).performClick()
        Journey.toast("录入成功")
        row(cards.findViewById(R.id.recyclerView), "冯卡一").findViewById<View>(R.id.tv_look_record).performClick()
        val records = Journey.next(cards, HealthCenterOrderRecordActivity::class.java)
        // The records screen sums the entry as "合计：257.40元".
        assertTrue(list(records, "合计：%.2f元".format(total)))
        // the card holds what is left of 260.00, and an entry above it (one row: 60 at 0.9) is refused
        assertTrue(Journey.until { row(cards.findViewById(R.id.recyclerView), "冯卡一").findViewById<View>(R.id.tv_entry_order).performClick(); shadowOf(cards).peekNextStartedActivity() != null })
        val next = Journey.next(cards, EntryMemberCardOrderActivity::class.java)
        // 260 - 257.4 is 2.6000000000000227 in floating point; "%.2f" prints it as "2.60", the
        // balance the new form must show.
        assertTrue(Journey.until { Journey.texts(next).any { "冯卡一" in it && "￥%.2f".format(260 - total) in it } })
        entryRow(next).findViewById<EditText>(R.id.et_number).setText("1")
        // A single plain row costs 60 × 0.9 = 54.00, which is above 2.60, so submitting it is
        // refused with the next toast.
        assertTrue(Journey.until { "%.2f".format(60 * 0.9) in Journey.texts(next) })
        next.findViewById<View>(R.id.tv_entry_order).performClick()
        Journey.toast("会员卡余额不足,请充值后重新录入！")
        // the member-card implant order row shows the entry's amount to the cent
        cards.startActivity(Intent(cards, HealthOperationsCenterActivity::class.java))
        val operations = Journey.next(cards, HealthOperationsCenterActivity::class.java)
        operations.findViewById<View>(R.id.rl_member_card_implant).performClick()
        val orders = Journey.next(operations, ImplantOrderActivity::class.java)
        // Math.round(257.4 × 100) is 25740, and 25740 / 100.0 prints as "257.4", the form the
        // implant order row uses with no trailing zero.
        assertTrue((Math.round(total * 100) / 100.0).toString() in Journey.texts(row(orders.findViewById(R.id.rv_common), "AU5001")))
        // The order deleted from the card's records gives its total back to the card
        records.findViewById<View>(R.id.tv_delete).performClick()
        Journey.idle()
        // The confirming tip is a child fragment of one of the records screen's fragments, so it
        // is searched one level down, and the last one is taken.
        val tip = records.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<DialogFragment>().last()
        tip.requireView().findViewById<View>(R.id.atv_destroy).performClick()
        Journey.toast("删除成功")
        assertTrue(Journey.until { row(cards.findViewById(R.id.recyclerView), "冯卡一").findViewById<View>(R.id.tv_entry_order).performClick(); shadowOf(cards).peekNextStartedActivity() != null })
        val paidBack = Journey.next(cards, EntryMemberCardOrderActivity::class.java)
        // After the delete the card is back at its opening ￥260.00.
        assertTrue(Journey.until { Journey.texts(paidBack).any { "冯卡一" in it && "￥260.00" in it } })

        // 褚卡二 topped up twice; its balance rises by both
        for (amount in listOf("66.6", "120")) {
            // Clears earlier toasts so this round's 充值成功 is the one checked.
            ShadowToast.reset()
            // the row's button takes one click a second too
            assertTrue(Journey.until { row(cards.findViewById(R.id.recyclerView), "褚卡二").findViewById<View>(R.id.tv_top_up).performClick(); shadowOf(cards).peekNextStartedActivity() != null })
            val topUp = Journey.next(cards, ImplantTopUpActivity::class.java)
            topUp.findViewById<EditText>(R.id.et_top_up_amount).setText(amount)
            topUp.findViewById<View>(R.id.btn_top_up).performClick()
            Journey.toast("充值成功")
            // Delivers RESULT_OK to the card list as the top-up screen's result, because
            // Robolectric does not return it when the screen finishes.
            shadowOf(cards).receiveResult(topUp.intent, Activity.RESULT_OK, Intent())
        }
        assertTrue(Journey.until { "336.60" in Journey.texts(row(cards.findViewById(R.id.recyclerView), "褚卡二")) })
        // 褚卡二 is numbered as the keeper, so the keeper serves it (opened from an intent): its total and its top-ups
        Journey.drain(cards)
        cards.startActivity(Intent(cards, MyServiceMemberActivity::class.java))
        val served = Journey.next(cards, MyServiceMemberActivity::class.java)
        // The served-member screen prints the same total with one decimal, "￥336.6", unlike the
        // card list's "336.60".
        Journey.shows(served, "褚卡二", "￥336.6")
        served.findViewById<View>(R.id.tv_top_up).performClick()
        // Each top-up is listed with two decimals under the card top-up label.
        Journey.shows(Journey.next(served, TopUpRecordActivity::class.java), "￥66.60", "￥120.00", "会员卡充值")
    }

    /** Adds a card member through the cards' 添加会员 form: its staff (the one it is bound to), [level] and the [amount] it opens with. */
    private fun addCard(cards: FragmentActivity, name: String, number: String, level: String, amount: String) {
        // Clears earlier toasts so only this card's 添加成功 counts.
        ShadowToast.reset()
        // the button takes one click a second: clicked until the form starts
        assertTrue(Journey.until { cards.findViewById<View>(R.id.rl_add_implant_member).performClick(); shadowOf(cards).peekNextStartedActivity() != null })
        val form = Journey.next(cards, AddMemberActivity::class.java)
        form.findViewById<EditText>(R.id.et_member_name).setText(name)
        form.findViewById<EditText>(R.id.et_member_number).setText(number)
        form.findViewById<EditText>(R.id.et_member_phone).setText("13600005001")
        // Tapping the staff field fills in the staff the card will be bound to; the wait ends once
        // the name shows.
        form.findViewById<View>(R.id.rl_service_name).performClick()
        assertTrue(Journey.until { form.findViewById<TextView>(R.id.tv_service_name).text.isNotEmpty() })
        // the levels come with the form
        val levels = { shadowOf(Journey.app).latestPopupWindow?.contentView }
        // The level popup opens only after the form has its level list, so the wait keeps the tap
        // below from doing nothing.
        assertTrue(Journey.until { form.levelList.isNotEmpty() })
        form.findViewById<View>(R.id.tv_member_level).performClick()
        assertTrue(Journey.until { levels()?.let { level in Journey.texts(it) } == true })
        // The same depth-first text search as in pick, this time inside the level popup.
        fun hit(v: View): View? = if (v is TextView && v.text.toString() == level) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { hit(g.getChildAt(it)) }.firstOrNull() }
        var item = hit(levels()!!)!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        form.findViewById<EditText>(R.id.et_top_up_amount).setText(amount)
        form.findViewById<View>(R.id.btn_add).performClick()
        // Adding asks for confirmation in a dialog first; only its tv_sure sends the new member.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        Journey.toast("添加成功")
        // Hands the form's RESULT_OK back to the card list, the same way the top-up loop does.
        shadowOf(cards).receiveResult(form.intent, Activity.RESULT_OK, Intent())
    }

    @Test
    fun aMemberCardsConsumptionRecordOpensWithItsProducts() {
        // Opens an existing card's records rather than creating one, so this test is independent
        // of the entries made above.
        val centre = centre()
        row(centre.findViewById(R.id.rv_recored), "会员卡管理").performClick()
        val cards = Journey.next(centre, HealthCenterPersonManageActivity::class.java)
        row(cards.findViewById(R.id.recyclerView), "王五").findViewById<View>(R.id.tv_look_record).performClick()
        val records = Journey.next(cards, HealthCenterOrderRecordActivity::class.java)
        assertTrue(list(records, "艾灸疗程"))
        // Tapping the order's rl_order area opens its detail with the products and their specs.
        row(records.findViewById(R.id.recyclerView), "HO0001").findViewById<View>(R.id.rl_order).performClick()
        val detail = Journey.next(records, ImplantOrderDetailActivity::class.java)
        assertTrue(list(detail, "每周一次"))
        assertTrue("订单编号：HO0001" in Journey.texts(detail))
    }

    @Test
    fun theKeeperOrdersHealthGiftsAndEntersAProprietaryOrder() {
        val centre = centre()
        row(centre.findViewById(R.id.rv_menu), "健康礼包订货").performClick()
        // The gift order screen is checked only by its title.
        Journey.shows(Journey.next(centre, HealthCenterGiftOrderActivity::class.java), "健康管理中心订货")
        row(centre.findViewById(R.id.rv_recored), "自营管理").performClick()
        val form = Journey.next(centre, ProprietaryEntryOrderActivity::class.java)
        Journey.shows(form, "自营订单录入")
        // 品名 from the goods picker, whose goods show their names
        entryRow(form).findViewById<View>(R.id.rl_goods_name).performClick()
        val goods = Journey.next(form, SelectImplantGoodsActivity::class.java)
        Journey.shows(goods, "有机燕麦片", "保温杯", "宁夏枸杞")
        // Choosing goods finishes the picker with a result, which the next line hands back to the
        // form.
        Journey.click(goods, "蜂蜜")
        // Forwards the picker's own result code and intent to the form, standing in for the return
        // that Robolectric does not perform.
        shadowOf(form).receiveResult(goods.intent, shadowOf(goods).resultCode, shadowOf(goods).resultIntent)
        pick(form, R.id.rl_texture, listOf("艾绒", "沉香"), "沉香")
        pick(form, R.id.rl_length, listOf("30分钟", "60分钟"), "60分钟")
        pick(form, R.id.rl_weight, listOf("10克", "20克"), "20克")
        pick(form, R.id.rl_frequency, listOf("每周一次", "每月两次"), "每月两次")
        assertTrue(Journey.until { Journey.texts(entryRow(form)).containsAll(listOf("蜂蜜", "沉香", "每月两次")) })
        entryRow(form).findViewById<EditText>(R.id.et_number).setText("3")
        // Submitting goes straight to the proprietary records, with no success toast to wait for.
        form.findViewById<View>(R.id.tv_entry_order).performClick()
        // the proprietary records, by month: the centre's own entries only, the one entered with its goods, count, keeper's code and time
        val records = Journey.next(form, QuantumSpaceRecodedActivity::class.java)
        Journey.shows(records, "自营艾条", "4件", "蜂蜜", "3件")
        // An entry made through a member card must not appear among the proprietary records.
        assertTrue("艾灸疗程" !in Journey.texts(records))
        val entered = Journey.texts(row(records.findViewById(R.id.recyclerView), "蜂蜜"))
        // The entered row must carry the keeper's code, the count and a time in yyyy-MM-dd
        // HH:mm:ss form. The row's texts are the failure message.
        assertTrue(entered.toString(), "AU0013" in entered && "3件" in entered && entered.any { it.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) })
    }

    @Test
    fun theKeeperEntersABulkOrderThatTheMembersRecordsShow() {
        val centre = centre()
        row(centre.findViewById(R.id.rv_recored), "大宗管理").performClick()
        val bulk = Journey.next(centre, HealthCenterPersonManageActivity::class.java)
        assertTrue(list(bulk, "冯大宗"))
        row(bulk.findViewById(R.id.recyclerView), "陈大宗").findViewById<View>(R.id.tv_operation).performClick()
        val form = Journey.next(bulk, BulkEntryOrderActivity::class.java)
        // a count longer than a long is refused as too large, and its field cleared
        entryRow(form).findViewById<EditText>(R.id.et_number).setText("123456789012345678901")
        Journey.toast("超过最大值")
        assertEquals("", entryRow(form).findViewById<EditText>(R.id.et_number).text.toString())
        // Row 0 is 茶叶, count 2 at 120, and row 1, added first, is 香薰, count 3 at 45.5. The records
        // show the prices as 120.00 and 45.50.
        for ((i, goods) in listOf("茶叶" to "120", "香薰" to "45.5").withIndex()) {
            if (i > 0) form.findViewById<View>(R.id.tv_add_entry).performClick()
            entryRow(form, i).findViewById<EditText>(R.id.et_goods_name).setText(goods.first)
            entryRow(form, i).findViewById<EditText>(R.id.et_number).setText("${i + 2}")
            entryRow(form, i).findViewById<EditText>(R.id.et_money).setText(goods.second)
        }
        form.findViewById<View>(R.id.tv_entry_order).performClick()
        Journey.toast("录入成功")
        row(bulk.findViewById(R.id.recyclerView), "陈大宗").findViewById<View>(R.id.tv_look_record).performClick()
        val records = Journey.next(bulk, HealthCenterOrderRecordActivity::class.java)
        Journey.shows(records, "AU3002", "茶叶", "2", "120.00", "香薰", "3", "45.50")
    }

    @Test
    fun aGiftMembersConsumptionRecordIsInTheMembersRecords() {
        val centre = centre()
        row(centre.findViewById(R.id.rv_recored), "家庭健康礼包会员管理").performClick()
        val members = Journey.next(centre, HealthCenterPersonManageActivity::class.java)
        row(members.findViewById(R.id.recyclerView), "赵六").findViewById<View>(R.id.tv_operation).performClick()
        val record = Journey.next(members, AddConsumptionRecordActivity::class.java)
        record.findViewById<View>(R.id.tv_choose_time).performClick()
        Journey.idle()
        // Accepts the time picker's preset time without changing it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.atv_sure).performClick()
        record.findViewById<EditText>(R.id.et_goods_number).setText("3")
        record.findViewById<EditText>(R.id.et_goods_note).setText("肩周推拿")
        record.findViewById<View>(R.id.tv_complete_entry).performClick()
        Journey.toast("录入成功")
        row(members.findViewById(R.id.recyclerView), "赵六").findViewById<View>(R.id.tv_look_record).performClick()
        Journey.shows(Journey.next(members, HealthCenterOrderRecordActivity::class.java), "肩周推拿", "3件")
    }

    @Test
    fun theReconciliationShowsTheTotalsAndDownloadsTheReport() {
        val centre = centre()
        row(centre.findViewById(R.id.rv_recored), "财务对账").performClick()
        val finance = Journey.next(centre, FinancialVerificationActivity::class.java)
        // The reconciliation total appears as "300.0" once the figures load.
        assertTrue(list(finance, "300.0"))
        finance.findViewById<View>(R.id.tv_export_subsidiary).performClick()
        Journey.toast("下载对账明细成功")
        // The downloaded report is opened through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(finance).nextStartedActivity.action)
    }

    @Test
    fun theKeeperAddsAServiceStaffAndReadsADealersInformation() {
        val centre = centre()
        row(centre.findViewById(R.id.rv_menu), "服务员管理").performClick()
        val staff = Journey.next(centre, HealthCenterPersonManageActivity::class.java)
        assertTrue(list(staff, "吴服务"))
        Journey.click(staff, "添加服务人员")
        val form = Journey.next(staff, ServicePersonnelActivity::class.java)
        form.findViewById<EditText>(R.id.et_service_name).setText("钱服务")
        form.findViewById<EditText>(R.id.et_service_number).setText("AU1904")
        form.findViewById<EditText>(R.id.et_service_phone).setText("13700001904")
        Journey.click(form, "保存")
        // Saving asks for confirmation, and the form finishes once it is saved.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        Journey.toast("保存成功")
        assertTrue(form.isFinishing)

        row(centre.findViewById(R.id.rv_menu), "经销商管理").performClick()
        val dealers = Journey.next(centre, HealthCenterPersonManageActivity::class.java)
        row(dealers.findViewById(R.id.recyclerView), "郑经销").findViewById<View>(R.id.tv_service_name).performClick()
        Journey.shows(Journey.next(dealers, DealerInformationActivity::class.java), "郑经销", "AU1903", "赵六")
        // The button's label gives the limit of regional dealers.
        Journey.click(dealers, "添加区域经销商（可添加2人）")
        val member = Journey.next(dealers, AddMemberActivity::class.java)
        // the form's tip, shown again from its builder, answers again, and the form recreated with it (a rotation) goes on
        val said = ArrayList<String>()
        // The builder is kept and shown twice; each tap on atv_destroy must report "sign" to the
        // item listener.
        val tip = TipDialog.Builder(member, member.supportFragmentManager).setItemListener { said.add(it) }
        repeat(2) {
            tip.show()
            Journey.idle()
            (member.supportFragmentManager.findFragmentByTag(TipDialog.tag) as TipDialog).requireView().findViewById<View>(R.id.atv_destroy).performClick()
            Journey.idle()
        }
        assertEquals(listOf("sign", "sign"), said)
        // There is no assertion after the recreate, so the test passes as long as showing the tip
        // and recreating the form throws nothing.
        tip.show()
        member.recreate()
        Journey.idle()
    }
}
