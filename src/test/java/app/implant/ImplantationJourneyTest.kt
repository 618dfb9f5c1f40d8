package app.implant

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.Journey
import com.quatetix.mysystem.center.implantation.AddConsumptionRecordActivity
import com.quatetix.mysystem.center.implantation.HealthEntryCenterActivity
import com.quatetix.mysystem.center.implantation.HealthOperationsCenterActivity
import com.quatetix.mysystem.center.implantation.ImplantOrderActivity
import com.quatetix.mysystem.center.implantation.fragment.ImplantEntryFragment
import com.quatetix.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The implantation centre: entry centre, member cards, a consumption record, the implant orders. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ImplantationJourneyTest {

    private fun shows(activity: Activity, vararg texts: String) =
        assertTrue("${texts.toList()} not all in ${Journey.texts(activity)}", Journey.until { Journey.texts(activity).containsAll(texts.toList()) })

    private fun complete(record: AddConsumptionRecordActivity): String {
        record.findViewById<View>(R.id.tv_complete_entry).performClick()
        Journey.idle(300)
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun entryCentreAddsAConsumptionRecordThatTheImplantOrdersList() {
        val main = Journey.shell()
        // Nothing in the code opens the entry centre: it opens from an intent (README).
        val entry = open(Intent(main, HealthEntryCenterActivity::class.java), HealthEntryCenterActivity::class.java)
        shows(entry, "健康录入中心", "会员卡会员", "家庭健康礼包会员", "孙七", "金卡", "￥300.00")

        entry.findViewById<ViewPager>(R.id.ahvp_pager).setCurrentItem(1, false)
        val page = entry.supportFragmentManager.fragments[1].view!!
        assertTrue(Journey.until { Journey.texts(page).containsAll(listOf("赵六", "13500000000", "M0001")) })
        // Drop what the shell and the list started so far (the permission request).
        while (shadowOf(entry).nextStartedActivity != null || shadowOf(Journey.app).nextStartedActivity != null) Unit
        page.findViewById<View>(R.id.tv_operation).performClick()

        val record = Journey.next(entry, AddConsumptionRecordActivity::class.java)
        shows(record, "新增会员消费记录")
        assertTrue(Journey.texts(record).any { it.startsWith("会员：赵六在") && it.endsWith("前的剩余消费件数为5件！") })
        assertEquals("请选择完成时间", complete(record))
        record.findViewById<View>(R.id.tv_choose_time).performClick()
        Journey.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.atv_sure).performClick()
        assertTrue(record.findViewById<TextView>(R.id.tv_choose_time).text.matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        record.findViewById<EditText>(R.id.et_goods_number).setText("9")
        Journey.toast("录入产品件数不能大于剩余消费机会件数")
        // a count too long for an int is refused the same way, not a crash
        ShadowToast.reset()
        record.findViewById<EditText>(R.id.et_goods_number).setText("99999999999")
        Journey.toast("录入产品件数不能大于剩余消费机会件数")
        assertEquals("", record.findViewById<EditText>(R.id.et_goods_number).text.toString())
        record.findViewById<EditText>(R.id.et_goods_number).setText("2")
        assertEquals("请输入产品备注", complete(record))
        record.findViewById<EditText>(R.id.et_goods_note).setText("颈椎理疗")
        assertEquals("录入成功", complete(record))
        assertTrue(record.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(record).resultCode)
        // the saved record reloads the members from page 1, even after a load-more
        val members = entry.supportFragmentManager.fragments[1] as ImplantEntryFragment
        members.pageNo = 2
        members.onActivityResult(200, Activity.RESULT_OK, null)
        Journey.idle(500)
        assertEquals(1, members.pageNo)
        assertEquals(1, Journey.texts(page).count { it == "赵六" })

        val operations = open(Intent(main, HealthOperationsCenterActivity::class.java), HealthOperationsCenterActivity::class.java)
        shows(operations, "健康操作中心", "1个待植入订单")
        operations.findViewById<View>(R.id.rl_family_order_implant).performClick()
        val orders = Journey.next(operations, ImplantOrderActivity::class.java)
        shows(orders, "家庭健康礼包订单植入", "待处理订单", "颈椎理疗", "2")
        // 植入完毕 on the row of the record entered above
        implant(orders, "颈椎理疗")
    }

    @Test
    fun memberCardProprietaryAndBulkOrdersAreImplanted() {
        val main = Journey.shell()
        val operations = open(Intent(main, HealthOperationsCenterActivity::class.java), HealthOperationsCenterActivity::class.java)
        // the rows with their goods lines: a card order's member and specs, a proprietary order's specs and count, a bulk order's goods, count, amount and remark
        for ((entry, shown) in listOf(R.id.rl_member_card_implant to listOf("会员卡订单植入", "艾灸疗程", "艾绒", "每周一次", "王五", "AU2001", "2026-03-01 10:00:00"),
                R.id.rl_proprietary_order_implant to listOf("自营产品订单植入", "自营艾条", "艾绒", "每周一次", "4件", "AU0013", "2026-02-20 15:00:00"),
                R.id.rl_bulk_goods_implant to listOf("大宗商品订单植入", "紫砂茶具", "2件", "150.00元", "礼盒装", "AU3001", "冯大宗"))) {
            Journey.drain(operations)
            operations.findViewById<View>(entry).performClick()
            val orders = Journey.next(operations, ImplantOrderActivity::class.java)
            shows(orders, *shown.toTypedArray())
            implant(orders, shown[1])
        }
    }

    /** Clicks 植入完毕 on the pending row of [orders] that shows [text]: the list comes again without it. */
    private fun implant(orders: ImplantOrderActivity, text: String) {
        fun hit(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { hit(g.getChildAt(it)) }.firstOrNull() }
        val pending = orders.supportFragmentManager.fragments[0].view!!
        var row = hit(pending)!!
        while (row.findViewById<View>(R.id.tv_implant_completion) == null) row = row.parent as View
        // the 植入完毕 nearest the goods is its order row's own: one per order, none on a goods line
        val rows = pending.findViewById<android.view.ViewGroup>(R.id.rv_common)
        assertTrue(row.parent === rows)
        assertEquals(rows.childCount, Journey.texts(pending).count { it == "植入完毕" })
        ShadowToast.reset()
        row.findViewById<View>(R.id.tv_implant_completion).performClick()
        Journey.toast("植入完毕")
        assertTrue(Journey.until { hit(pending) == null })
    }

    private fun <T : Activity> open(intent: Intent, cls: Class<T>): T =
        org.robolectric.Robolectric.buildActivity(cls, intent).setup().get().also { Journey.idle(500) }
}
