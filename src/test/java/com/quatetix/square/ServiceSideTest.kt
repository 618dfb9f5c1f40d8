/*
 * Robolectric tests that sign a member into the app's MainActivity through Journey, walk from the
 * contract square tab or the member centre into the service screens, and check three things: what
 * each screen shows, which toasts appear, and what the app sent, through TestBackend.server's
 * recorded requests. shellOn is the entry point for most tests: it signs in, runs UserService's
 * work so the stored member and its roles exist, then selects a tab and returns that tab's
 * fragment view. tap and find locate widgets by their exact visible text. shows and menu poll with
 * Journey.until, because screens fill in after asynchronous answers. Each screen reached is taken
 * with Journey.next from the screen that started it, so the order of clicks and next calls must
 * follow the order in which screens start.
 */
package com.quatetix.square

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import android.app.IntentService
import app.Journey
import app.TestBackend
import app.account.log.AccountLogFragment
import app.account.log.IncomeLogFragment
import app.util.DateUtils
import com.quatetix.common.room.server.UserService
import com.quatetix.square.ui.activity.SquareListActivity
import com.quatetix.square.ui.activity.SquareSearchActivity
import com.quatetix.square.ui.activity.TaskDetailsActivity
import com.quatetix.square.ui.activity.service.AccountLogActivity
import com.quatetix.square.ui.activity.service.ConstructServerActivity
import com.quatetix.square.ui.activity.service.ConstructSupplyActivity
import com.quatetix.square.ui.activity.service.DistributionSchemeActivity
import com.quatetix.square.ui.activity.service.EarningRecordActivity
import com.quatetix.square.ui.activity.service.GroupEarningsActivity
import com.quatetix.square.ui.activity.service.InfosManageActivity
import com.quatetix.square.ui.activity.service.PortInfosActivity
import com.quatetix.square.ui.activity.service.PortVipActivity
import com.quatetix.square.ui.activity.service.ServiceHomeActivity
import com.quatetix.square.ui.activity.service.TaskAccomplishActivity
import com.quatetix.square.ui.activity.service.TaskServiceDetailsActivity
import com.quatetix.square.ui.activity.service.WithdrawDepositActivity
import app.dialog.edit.PasswordDialogFragment
import app.dialog.edit.ShareDialogFragment
import com.quatetix.system.R
import com.quatetix.system.ui.MainActivity
import com.quatetix.system.ui.centre.CentreFragment
import com.quatetix.system.ui.square.SquareFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.Executors

/** The contract square tab, and the service side as its member (M0023, a service provider) reaches it from the member centre. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ServiceSideTest {

    /** The shell signed in as [loginCode], on its tab [tab]. */
    private fun shellOn(tab: Int, loginCode: String = "login-M0023"): Pair<MainActivity, View> {
        // Journey.shell returns the MainActivity signed in as loginCode; the sign-in starts
        // UserService, which Robolectric only records as started rather than running.
        val main = Journey.shell(loginCode)
        // Android runs the service the sign-in started: UserService stores the member the centre reads
        val save = generateSequence { shadowOf(Journey.app).nextStartedService }.first { it.component?.className == UserService::class.java.name }
        // Builds and creates the service with that same intent; create alone does not deliver the
        // intent, so its work still has to be invoked.
        val service = Robolectric.buildIntentService(UserService::class.java, save).create().get()
        // onHandleIntent is protected on IntentService, so the test reaches it through reflection
        // with isAccessible.
        val handle = IntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java).apply { isAccessible = true }
        // Runs the handler on a separate worker thread and blocks on get until it returns, so the
        // member is stored before the tab is chosen; a failure in the handler surfaces here as an
        // ExecutionException.
        Executors.newSingleThreadExecutor().submit { handle.invoke(service, save) }.get()
        Journey.tab(main, tab)
        // Tab 3 is matched to CentreFragment and every other tab to SquareFragment; the manager
        // can hold other fragments, so the match is by class rather than by position.
        val fragment = main.supportFragmentManager.fragments.first { if (tab == 3) it is CentreFragment else it is SquareFragment }
        // The tab's fragment creates its view later; requireView below would throw without this
        // wait.
        assertTrue(Journey.until { fragment.view != null })
        // the shell's own permission request is no screen of the user's
        shadowOf(Journey.app).clearNextStartedActivities()
        return main to fragment.requireView()
    }

    /**
     * The centre's service row is shown only once the stored member's roles have been read, hence
     * the wait before clicking it.
     */
    private fun serviceHome(): ServiceHomeActivity {
        val (main, centre) = shellOn(3)
        assertTrue(Journey.until { centre.findViewById<View>(R.id.atv_server_join)?.isShown == true })
        centre.findViewById<View>(R.id.atv_server_join).performClick()
        // 268.50 is the balance the home shows for M0023; seeing it confirms the screen has loaded
        // before a test uses it.
        return Journey.next(main, ServiceHomeActivity::class.java).also { assertTrue(it.shows("268.50")) }
    }

    /**
     * Matches by substring, unlike find, and polls, so text that arrives after a backend answer
     * still counts.
     */
    private fun Activity.shows(text: String) = Journey.until { Journey.texts(this).any { text in it } }

    /** Taps the view under [root] that shows [text], or its nearest parent that takes taps. */
    private fun tap(root: View, text: String) {
        // The failure message lists every text under root, to show what was on screen instead.
        assertTrue("$text not shown: ${Journey.texts(root)}", Journey.until { find(root, text) != null })
        var v = find(root, text)
        // Climbs from the matched text view to the first ancestor with a click listener. parent
        // as? View yields null once the climb passes the window's root, and the !! below then
        // fails the test.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * text. A view that is not VISIBLE hides its entire subtree, so rows on hidden pages are never
     * matched.
     */
    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /**
     * findViewById returns a platform type, so an id missing from the activity throws a
     * NullPointerException here rather than being skipped.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Taps the row of the service menu that shows [title]. */
    private fun ServiceHomeActivity.menu(title: String) {
        // Only rows currently laid out count as the list's children, so a title scrolled out of
        // view is never found and the wait fails.
        assertTrue(Journey.until { findViewById<ExpandableListView>(R.id.server_elv)?.let { m -> (0 until m.childCount).any { title in Journey.texts(m.getChildAt(it)) } } == true })
        val menu = findViewById<ExpandableListView>(R.id.server_elv)
        val row = (0 until menu.childCount).map { menu.getChildAt(it) }.first { title in Journey.texts(it) }
        // getPositionForView gives the flat position that the list's item click expects; the id
        // argument is passed as 0.
        menu.performItemClick(row, menu.getPositionForView(row), 0)
    }

    @Test
    fun theSquareSearchesAndListsContractsAndATaskIsTakenFromItsDetail() {
        val (main, square) = shellOn(2, "login-M0001")
        // Both task titles being present means the square's contracts have loaded before the
        // search entry is tapped.
        assertTrue(Journey.until { find(square, "门店服务任务") != null && find(square, "推广任务") != null })
        tap(square, "搜索合约")
        val search = Journey.next(main, SquareSearchActivity::class.java)
        search.findViewById<EditText>(R.id.search_content_et).setText("推广")
        search.findViewById<View>(R.id.search_btn).performClick()
        // The keyword must keep one task and drop the other, so the results are filtered by name
        // rather than listing everything.
        assertTrue(Journey.until { "推广任务" in Journey.texts(search) && "门店服务任务" !in Journey.texts(search) })
        tap(square, "通用信息合约")
        val list = Journey.next(main, SquareListActivity::class.java)
        assertTrue(Journey.until { "通用信息合约" in Journey.texts(list) && "门店服务任务" in Journey.texts(list) })
        tap(list.window.decorView, "门店服务任务")
        val detail = Journey.next(list, TaskDetailsActivity::class.java)
        // Granted before sharing, so the share path is not held up by a permission request.
        shadowOf(Journey.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
        assertTrue(Journey.until { detail.findViewById<View>(R.id.share_tv) != null })
        detail.click(R.id.share_tv)
        // Before the task is taken, share gives only this toast.
        Journey.toast("任务未领取不能分享")
        tap(detail.window.decorView, "领取任务")
        // the share opens once the detail, asked again, answers the task taken
        assertTrue(Journey.until { (detail.supportFragmentManager.findFragmentByTag(ShareDialogFragment.TAG) != null).also { if (!it) detail.click(R.id.share_tv) } })
        assertTrue("已领取任务" in Journey.texts(detail))
        val share = detail.supportFragmentManager.findFragmentByTag(ShareDialogFragment.TAG) as ShareDialogFragment
        // mShareEntity is private; the WeChat target is tapped only after this field is non-null,
        // that is, once the share content has arrived.
        val link = ShareDialogFragment::class.java.getDeclaredField("mShareEntity").apply { isAccessible = true }
        assertTrue(Journey.until { link.get(share) != null })
        share.requireView().findViewById<View>(R.id.atv_we_chat).performClick()
        Journey.toast("分享成功")
    }

    /** The square's tabs show once the member's roles have come, which decide the goods contracts. */
    private fun squareWithRoles(loginCode: String): Pair<MainActivity, View> =
        shellOn(2, loginCode).also { (_, square) -> assertTrue(Journey.until { find(square, "门店服务任务") != null }) }

    @Test
    fun goodsContractsAreRefusedToAMemberWithoutTheServiceRole() {
        val (_, square) = squareWithRoles("login-M0002")
        tap(square, "商品信息合约")
        Journey.toast("暂无权限")
        // The refused tap must start no screen; nextStartedActivity is null when none was started.
        assertEquals(null, shadowOf(Journey.app).nextStartedActivity)
    }

    @Test
    fun aServiceProviderOpensTheGoodsContracts() {
        val (main, square) = squareWithRoles("login-M0023")
        tap(square, "商品信息合约")
        val list = Journey.next(main, SquareListActivity::class.java)
        assertTrue(Journey.until { "商品信息合约" in Journey.texts(list) && "门店服务任务" in Journey.texts(list) })
    }

    @Test
    fun theServiceAccountItsLogGroupEarningsAndADistributionSchemeDownloaded() {
        val home = serviceHome()
        home.click(R.id.balance_account_tv)
        val log = Journey.next(home, AccountLogActivity::class.java)
        // its tabs name the two accounts of the header
        assertEquals(listOf("账户金额", "结算账户"), Journey.texts(log.findViewById<View>(R.id.tab_layout)))
        // the log lists the window it asks for: January's earnings in a picked January
        val page = log.supportFragmentManager.fragments.first { it is AccountLogFragment }.requireView()
        // pickTime fills each time field, and the query button then asks for that window.
        Journey.pickTime(page.findViewById(R.id.begin_time_layout), "2026-01-01 00:00:00")
        Journey.pickTime(page.findViewById(R.id.end_time_layout), "2026-01-31 23:59:59")
        page.findViewById<View>(R.id.service_query_btn).performClick()
        assertTrue(log.shows("￥1200.00") && log.shows("服务收益") && log.shows("+88.0"))
        // the member's operation group, as stored: its accounts are the ones asked for
        app.util.PreferenceUtil.putString(home, "OPERATION_GROUP_ID", "G0023")
        home.click(R.id.withdraw_deposit_manage)
        val earnings = Journey.next(home, GroupEarningsActivity::class.java)
        assertTrue(earnings.shows("余额：￥880.00") && earnings.shows("收入金额：45.50"))
        for (path in listOf("getAccountRecordPage.do", "order/account/getAccount.do"))
            // bodies maps each request path to the JSON bodies sent to it; filtering by path
            // suffix and flattening gathers them whatever prefix the path has.
            assertTrue(TestBackend.server.bodies.filterKeys { it.endsWith(path) }.values.flatten().any { "\"accountUserNo\":\"G0023\"" in it.toString() })
        earnings.click(R.id.bt_see)
        val records = Journey.next(earnings, EarningRecordActivity::class.java)
        assertTrue(records.shows("余额：￥880.00") && records.shows("发放金额：45.50"))
        // January's income in a picked January
        val income = records.supportFragmentManager.fragments.first { it is IncomeLogFragment }.requireView()
        Journey.pickTime(income.findViewById(R.id.begin_time_layout), "2026-01-01 00:00:00")
        Journey.pickTime(income.findViewById(R.id.end_time_layout), "2026-01-31 23:59:59")
        income.findViewById<View>(R.id.service_query_btn).performClick()
        assertTrue(records.shows("收入金额：45.50"))
        // 本周, then 查询: both income lists ask for this week
        find(income, "本周")!!.performClick()
        income.findViewById<View>(R.id.service_query_btn).performClick()
        // The expected window comes from the same DateUtils calls, so the check holds in whatever
        // week the test runs.
        val week = listOf(DateUtils.formatDateTime(DateUtils.getWeekStart()), DateUtils.formatDateTime(DateUtils.getThisWeekEnd()))
        // begin names the start key: one list sends beginTime and the other sends startTime, while
        // both send endTime.
        val sent = { begin: String -> TestBackend.server.bodies.filterKeys { it.endsWith("getAccountRecordPage.do") }.values.flatten()
            .any { it.get(begin)?.asString == week[0] && it.get("endTime")?.asString == week[1] } }
        // Polled because both requests go out asynchronously after the query.
        assertTrue(Journey.until { sent("beginTime") && sent("startTime") })
        home.menu("收益分配方案")
        val schemes = Journey.next(home, DistributionSchemeActivity::class.java)
        assertTrue(schemes.shows("分配总额：1234.50元") && schemes.shows("已审核"))
        schemes.click(R.id.tv_download)
        // the download waits on the stand-in's answer (another thread), then on its delivery to the main thread
        assertTrue(Journey.until { TestBackend.server.asked.filterKeys { it.endsWith("files/service.xls") }.isNotEmpty() })
        Journey.toast("下载分配方案成功")
        // The downloaded file is opened with a view intent whose type marks it as an Excel sheet.
        val open = shadowOf(schemes).nextStartedActivity
        assertEquals("application/vnd.ms-excel", open.type)
        // The intent's data URI is read back through the content resolver, and its whole text must
        // be exactly service report.
        assertEquals("service report", schemes.contentResolver.openInputStream(open.data!!)!!.reader().readText())
    }

    @Test
    fun aTakenTaskItsDetailAndItsCompletionWithAPicture() {
        val (main, centre) = shellOn(3)
        tap(centre, "我的合约")
        val manage = Journey.next(main, InfosManageActivity::class.java)
        assertTrue(manage.shows("门店服务任务") && manage.shows("任务编号：T002"))
        manage.findViewById<View>(R.id.left_text).performClick()
        val detail = Journey.next(manage, TaskServiceDetailsActivity::class.java)
        assertTrue(detail.shows("门店服务任务") && detail.shows("提交任务"))
        detail.click(R.id.task_done)
        val accomplish = Journey.next(detail, TaskAccomplishActivity::class.java)
        accomplish.findViewById<EditText>(R.id.apply_content).setText("已到店完成服务")
        // Camera and storage are granted so that adding media goes straight to the picker.
        shadowOf(Journey.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        accomplish.click(R.id.cl_add_media)
        // Lets the click's posted work run, so the picker has been started before it is read.
        Journey.idle()
        val picker = shadowOf(accomplish).nextStartedActivityForResult
        val picture = File(accomplish.cacheDir, "proof.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)) }
        // picker.intent carries the request code the result must match; the result returns a file
        // URI for a small file written to the cache directory.
        shadowOf(accomplish).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Gives the screen time to take in the picture before submitting.
        Journey.idle(500)
        accomplish.click(R.id.confirm_submit_btn)
        assertTrue(Journey.until { accomplish.isFinishing })
        // Finishing with RESULT_OK is what tells the detail to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(accomplish).resultCode)
        // the detail, told of the submit, loads again: its new bottom bar takes the old one's place
        val bar = detail.findViewById<ViewGroup>(R.id.details_bottom_layout)
        // The current bottom bar's first child, kept so it can be compared by identity after the
        // reload.
        val first = bar.getChildAt(0)
        // Robolectric does not deliver the finished screen's result by itself, so the test hands
        // it to the detail with an intent naming TaskAccomplishActivity.
        shadowOf(detail).receiveResult(Intent(detail, TaskAccomplishActivity::class.java), Activity.RESULT_OK, null)
        // Waits until the last child is a different view, meaning the reload has added its bar.
        assertTrue(Journey.until { bar.getChildAt(bar.childCount - 1) !== first })
        // Exactly one child means the old bar was removed rather than kept beside the new one.
        assertEquals(1, bar.childCount)
    }

    @Test
    fun aFinishedTaskIsDeletedFromThePublishedTasksOnceConfirmed() {
        val (main, centre) = shellOn(3)
        tap(centre, "我的合约")
        val manage = Journey.next(main, InfosManageActivity::class.java)
        tap(manage.window.decorView, "已发布")
        assertTrue(manage.shows("任务编号：T2101") && manage.shows("任务完成"))
        tap(manage.window.decorView, "删除")
        // The confirmation dialog's succeed_tv confirms the deletion; the row disappears only
        // after it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.succeed_tv).performClick()
        assertTrue(Journey.until { "任务编号：T2101" !in Journey.texts(manage) })
    }

    @Test
    fun aWithdrawalRunsFromAHundredUpToTheBalanceInHundredsWithThePayPassword() {
        val home = serviceHome()
        home.click(R.id.withdraw_deposit_btn)
        val withdraw = Journey.next(home, WithdrawDepositActivity::class.java)
        assertTrue(withdraw.shows("账户余额：500.00元"))
        val money = withdraw.findViewById<EditText>(R.id.money_et)
        val affirm = withdraw.findViewById<View>(R.id.affirm_withdraw_deposit)
        // 50 is under the 100 minimum and 600 is over the 500.00 balance; in both cases the
        // confirm button stays unselected.
        money.setText("50")
        assertFalse(affirm.isSelected)
        money.setText("600")
        assertFalse(affirm.isSelected)
        // full_refund_tv fills the field with the whole balance, written as 500.00.
        withdraw.click(R.id.full_refund_tv)
        assertEquals("500.00", money.text.toString())
        // 150 is within range but not a whole multiple of 100, so confirming gives only a toast.
        money.setText("150")
        affirm.performClick()
        Journey.toast("积分须为100的整数倍")
        money.setText("200")
        // a wrong pay password is refused and takes nothing off; the member's makes the withdrawal
        for (typed in listOf("654321", "123456")) {
            affirm.performClick()
            assertTrue(Journey.until { withdraw.supportFragmentManager.fragments.any { it is PasswordDialogFragment } })
            val dialog = withdraw.supportFragmentManager.fragments.first { it is PasswordDialogFragment }.requireView()
            dialog.findViewById<EditText>(R.id.aed_psw).setText(typed)
            dialog.findViewById<View>(R.id.bt_finish).performClick()
            if (typed != "123456") Journey.toast("支付密码错误")
        }
        assertTrue(Journey.until { withdraw.isFinishing })
        // the withdrawal came off the account once: opened again, the form shows what is left of it
        Journey.idle(1000) // a screen opens again only a second after it last opened
        home.click(R.id.withdraw_deposit_btn)
        // money still holds 200, so the expected text is 500.0 − 200.0 = 300.0, formatted with two
        // decimals as 300.00.
        assertTrue(Journey.next(home, WithdrawDepositActivity::class.java).shows("账户余额：${"%.2f".format(500.0 - money.text.toString().toDouble())}元"))
    }

    @Test
    fun aTaskIsNotSubmittedWithoutItsTextOrAPicture() {
        Journey.shell("login-M0023")
        // setup drives create, start and resume; the screen is built straight from an intent
        // carrying RecordId and DealId, not reached through the menus.
        val accomplish = Robolectric.buildActivity(TaskAccomplishActivity::class.java,
            Intent(Journey.app, TaskAccomplishActivity::class.java).putExtra("RecordId", "R0002").putExtra("DealId", "T002")).setup().get()
        accomplish.click(R.id.confirm_submit_btn)
        Journey.toast("请输入内容")
        accomplish.findViewById<EditText>(R.id.apply_content).setText("已到店完成服务")
        accomplish.click(R.id.confirm_submit_btn)
        Journey.toast("任务凭证至少选择一张图片")
        // Neither refusal finishes the screen.
        assertFalse(accomplish.isFinishing)
    }

    @Test
    fun myPortItsRewardItsVipMembersAndThePortsIBuilt() {
        val home = serviceHome()
        home.menu("我的端口")
        val port = Journey.next(home, PortInfosActivity::class.java)
        assertTrue(port.shows("A80001") && port.shows("S0001"))
        // After bt_receive, the screen must report the port's reward as taken.
        port.click(R.id.bt_receive)
        assertTrue(port.shows("已领取奖励"))
        home.menu("端口会员")
        val vip = Journey.next(home, PortVipActivity::class.java)
        assertTrue(vip.shows("端口会员甲") && vip.shows("会员编号：A80002"))
        // Typing in search filters the list without any button press; only the member whose name
        // matches remains.
        vip.findViewById<EditText>(R.id.search).setText("乙")
        assertTrue(Journey.until { "端口会员甲" !in Journey.texts(vip) && "端口会员乙" in Journey.texts(vip) })
        home.menu("构建服务端")
        val servers = Journey.next(home, ConstructServerActivity::class.java)
        assertTrue(servers.shows("服务端丙") && servers.shows("A80010"))
        home.menu("构建客户端")
        val suppliers = Journey.next(home, ConstructSupplyActivity::class.java)
        assertTrue(suppliers.shows("供应端丁") && suppliers.shows("A80020"))
    }
}
