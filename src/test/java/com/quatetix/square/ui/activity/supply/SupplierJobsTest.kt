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
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.square.R
import com.quatetix.square.ui.activity.supply.goods.AddGoodsActivity
import com.quatetix.square.ui.activity.supply.goods.ClassifyActivity
import com.quatetix.square.ui.activity.supply.goods.DescribeActivity
import com.quatetix.square.ui.activity.supply.goods.FreightActivity
import com.quatetix.square.ui.activity.supply.goods.NewSettingPriceActivity
import com.quatetix.square.ui.activity.supply.goods.TitleActivity
import com.quatetix.square.ui.activity.supply.treaty.TreatyManageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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

    /**
     * ARouter keeps the first test's Application, main-thread handler and interceptors (with the
     * last path and click time of the double-click guard) in statics: it starts again on this test's.
     */
    @Before
    fun routerOnThisApplication() {
        com.alibaba.android.arouter.core.LogisticsCenter.suspend()
        for (c in listOf(ARouter::class.java, com.alibaba.android.arouter.core.InterceptorServiceImpl::class.java))
            c.getDeclaredField(if (c == ARouter::class.java) "hasInit" else "interceptorHasInit").apply { isAccessible = true }.setBoolean(null, false)
        ARouter.init(Journey.app)
    }

    /** The signed-in supplier opens the supplier home from the member centre. */
    private fun home(): SupplyHomeActivity {
        val main = Journey.shell("login-M0003")
        Journey.tab(main, 3)
        // Journey.tab's index counts RxPermissions' fragment too: the centre is found by its class
        val centre = main.supportFragmentManager.fragments.first { it is com.quatetix.system.ui.centre.CentreFragment }
        Journey.until { centre.view?.findViewById<View>(com.quatetix.system.R.id.atv_supply_join)?.isShown == true }
        // the shell's permission request is still queued on the application: it is not this step's screen
        shadowOf(Journey.app).clearNextStartedActivities()
        centre.requireView().findViewById<View>(com.quatetix.system.R.id.atv_supply_join).performClick()
        val home = Journey.next(main, SupplyHomeActivity::class.java)
        Journey.until { "供应端管理" in Journey.texts(home) }
        return home
    }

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
}
