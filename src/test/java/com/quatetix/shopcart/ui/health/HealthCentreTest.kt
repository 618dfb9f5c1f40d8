package com.quatetix.shopcart.ui.health

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.Journey
import com.quatetix.centre.ui.login.LoginActivity
import com.quatetix.mysystem.center.implantation.DealerInformationActivity
import com.quatetix.mysystem.center.implantation.FinancialVerificationActivity
import com.quatetix.mysystem.center.implantation.ServicePersonnelActivity
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.activity.HealthCenterGiftOrderActivity
import com.quatetix.shopcart.ui.health.activity.HealthCenterOrderRecordActivity
import com.quatetix.shopcart.ui.health.activity.HealthCenterPersonManageActivity
import com.quatetix.shopcart.ui.health.activity.HealthManageCenterActivity
import com.quatetix.shopcart.ui.health.activity.ImplantOrderDetailActivity
import com.quatetix.shopcart.ui.health.activity.ProprietaryEntryOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The health management centre of a warehouse keeper (M0013), from the sign-in. */
@RunWith(RobolectricTestRunner::class)
class HealthCentreTest {

    /** A guest signs in as the keeper from the member tab and lands in the centre. */
    private fun centre(): HealthManageCenterActivity {
        val main = Journey.shell(loginCode = null)
        Journey.tab(main, 3)
        val login = Journey.next(main, LoginActivity::class.java)
        login.findViewById<EditText>(com.quatetix.system.R.id.aet_account).setText("13700000013")
        login.findViewById<EditText>(com.quatetix.system.R.id.aet_password).setText("123456")
        // the shell's permission request is still queued on the application
        while (shadowOf(Journey.app).nextStartedActivity != null) Unit
        login.findViewById<View>(com.quatetix.system.R.id.abt_login).performClick()
        return Journey.next(login, HealthManageCenterActivity::class.java).also {
            assertTrue(Journey.until { "负责人：赵六" in Journey.texts(it) })
        }
    }

    /** The row of [list] that shows [text], once it shows. */
    private fun row(list: RecyclerView, text: String): View {
        val shown = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in Journey.texts(it) } }
        Journey.until {
            // rows below the fold come in as the list scrolls
            shown() != null || (0 until (list.adapter?.itemCount ?: 0)).any { list.scrollToPosition(it); Journey.idle(50); shown() != null }
        }
        return shown()!!
    }

    private fun list(screen: android.app.Activity, text: String) =
        Journey.until { text in Journey.texts(screen) }

    @Test
    fun theKeeperSignsInToTheCentreAndSeesTheMemberCards() {
        val centre = centre()
        assertTrue("联系地址：上海市上海市黄浦区南京路8号" in Journey.texts(centre))
        row(centre.findViewById(R.id.rv_recored), "会员卡管理").performClick()
        val cards = Journey.next(centre, HealthCenterPersonManageActivity::class.java)
        assertTrue(list(cards, "王五"))
        assertTrue("AU2001" in Journey.texts(cards))
    }

    @Test
    fun aMemberCardsConsumptionRecordOpensWithItsProducts() {
        val centre = centre()
        row(centre.findViewById(R.id.rv_recored), "会员卡管理").performClick()
        val cards = Journey.next(centre, HealthCenterPersonManageActivity::class.java)
        row(cards.findViewById(R.id.recyclerView), "王五").findViewById<View>(R.id.tv_look_record).performClick()
        val records = Journey.next(cards, HealthCenterOrderRecordActivity::class.java)
        assertTrue(list(records, "艾灸疗程"))
        row(records.findViewById(R.id.recyclerView), "HO0001").findViewById<View>(R.id.rl_order).performClick()
        val detail = Journey.next(records, ImplantOrderDetailActivity::class.java)
        assertTrue(list(detail, "每周一次"))
        assertTrue("订单编号：HO0001" in Journey.texts(detail))
    }

    @Test
    fun theKeeperOrdersHealthGiftsAndEntersAProprietaryOrder() {
        val centre = centre()
        row(centre.findViewById(R.id.rv_menu), "健康礼包订货").performClick()
        Journey.shows(Journey.next(centre, HealthCenterGiftOrderActivity::class.java), "健康管理中心订货")
        row(centre.findViewById(R.id.rv_recored), "自营管理").performClick()
        Journey.shows(Journey.next(centre, ProprietaryEntryOrderActivity::class.java), "自营订单录入")
    }

    @Test
    fun theReconciliationShowsTheTotalsAndDownloadsTheReport() {
        val centre = centre()
        row(centre.findViewById(R.id.rv_recored), "财务对账").performClick()
        val finance = Journey.next(centre, FinancialVerificationActivity::class.java)
        assertTrue(list(finance, "300.0"))
        finance.findViewById<View>(R.id.tv_export_subsidiary).performClick()
        Journey.toast("下载对账明细成功")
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
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        Journey.toast("保存成功")
        assertTrue(form.isFinishing)

        row(centre.findViewById(R.id.rv_menu), "经销商管理").performClick()
        val dealers = Journey.next(centre, HealthCenterPersonManageActivity::class.java)
        row(dealers.findViewById(R.id.recyclerView), "郑经销").findViewById<View>(R.id.tv_service_name).performClick()
        Journey.shows(Journey.next(dealers, DealerInformationActivity::class.java), "郑经销", "AU1903", "赵六")
    }
}
